/*
 * Lets a user create a micro class or edit an existing one: pick its classification, record a
 * video, attach step resources, then submit everything as JSON. A classId extra above zero
 * switches to edit mode, where the saved class is fetched, its values are restored into the views,
 * and keepLoaded stops later loads from overwriting them. Classification lists load as a chain of
 * MyAsyncTask calls. Each pairs a getTable method that queries the learning-center DAO with a
 * handleTable method that fills a CustomSpinner and starts the next load: stage, subject, then, in
 * chapter mode only, grade, publisher and material. Each choice is kept in a view's tag, while the
 * recorded video id and thumbnail path are kept in MyApplication.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.GradeInfoAdapter;
import com.jalrolix.timeep.adapter.JcSpinnerAdapter;
import com.jalrolix.timeep.adapter.MicroResourceAdapter;
import com.jalrolix.timeep.adapter.SectionInfoAdapter;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.adapter.VersionSpinnerAdapter;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.bean.MicroClassInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.StepResource;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.bean.TextbookAttributeInfo;
import com.jalrolix.timeep.bean.VersionInfo;
import com.jalrolix.timeep.custom.CustomSpinner;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.MethodObject;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConstant;
import com.telvizo.oosic.apps.iemaker.GridActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the record, chapter, knowledge, add-resource and save buttons.
 * Spinner picks are handled by separate listeners installed in bindListener.
 */
public class AddMicroClassActivity extends BaseActivity implements View.OnClickListener {
    private ImageView microRecImgView;
    private Button recordButton;
    private Button addResButton;
    private Button saveButton;
    private MyApplication myApp;
    private ListView addResListView;
    private EditText microNameEdit;
    private EditText microDescEdit;
    private MicroResourceAdapter adapter;
    /**
     * The adapter is given this same list instance, so additions, removals and the edit-mode
     * refill mutate it in place and then call notifyDataSetChanged.
     */
    private List<StepResource> dataList;
    private CustomSpinner stageSpinner;
    private CustomSpinner subjectSpinner;
    private CustomSpinner gradeSpinner;
    private CustomSpinner publisherSpinner;
    private CustomSpinner materialSpinner;
    private Button chapterButton;
    private Button knowledgeButton;
    private RadioGroup filterRadioGp;
    private SectionInfoAdapter stageAdatper; //学段
    private SubjectAdapter subjectAdapter; //学科
    private GradeInfoAdapter gradeAdapter; //年级
    private VersionSpinnerAdapter publisherAdapter; //版本
    private JcSpinnerAdapter materialAdapter; //教材
    /**
     * Decides which fields saveClassInfo validates and sends, whether the subject handler
     * continues the chain, and which button a lookup result is written to.
     */
    private int classType = 1;//微课类型（1:章节页的微课/2:知识点页的微课）
    /**
     * Held in a field because the delete dialog's confirm callback runs later and reads the
     * position captured when the delete icon was tapped.
     */
    private int removePosition;
    private TextView titleLabel;
    private int classId;
    private int userId;
    private MyApplication myapp;//全局类
    private PhoneUserInfo userInfo;// 本地登录用户信息
    private BroadcastReceiver receiver;//广播
    /**
     * Set to true only at the end of initView; every user pick and every mode switch sets it back
     * to false, so the list handlers again write the first entry as the default.
     */
    private boolean keepLoaded;//修改微课时保留已加载的选择


    private String orgId;

    /**
     * Compared against the result code in onActivityResult, not the request code.
     */
    final int STEP_RESOURCE = 888;
    /**
     * Request code shared by both the chapter lookup and the knowledge lookup; the current
     * classType decides which button receives the result.
     */
    final int REQ_JCX = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_micro_class);
        //广播-录制微课完成后
        IntentFilter filter = new IntentFilter();
        // When a recording upload finishes, the receiver copies the video resource id and
        // thumbnail path from the broadcast into MyApplication, where onRestart and saveClassInfo
        // read them.
        filter.addAction("com.jalrolix.timeep.receiver.UPLOAD_FINISH_RECEIVER");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String videoResourceId = intent.getStringExtra("videoResourceId");
                String msgImgPath = intent.getStringExtra("msgImgPath");
                // objectToInt turns a missing or empty id into 0 and throws NumberFormatException
                // for non-numeric text.
                myApp.setVidewResourceId(objectToInt(videoResourceId));
                myApp.setMsgImgPath(msgImgPath);
            }
        };
        // Registered for the whole life of the activity and released in onDestroy.
        registerReceiver(receiver, filter);

        titleLabel = (TextView) findViewById(R.id.title_label);
        microRecImgView = (ImageView) findViewById(R.id.microclass_rec_imgview);
        recordButton = (Button) findViewById(R.id.record_button);
        recordButton.setOnClickListener(this);
        myApp = (MyApplication) getApplication();
        // 选择按章节或按知识点
        filterRadioGp = (RadioGroup) findViewById(R.id.filter_radiogp);
        filterRadioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                // Switching between chapter and knowledge mode drops any restored choices and
                // restarts the chain from stage, so the handlers refill the defaults for the new
                // mode.
                keepLoaded = false;
                getStageTask();//学段
                switch (radioId) {
                    case R.id.chapter_radiobtn:
                        classType = 1;
                        gradeSpinner.setVisibility(View.VISIBLE);
                        publisherSpinner.setVisibility(View.VISIBLE);
                        materialSpinner.setVisibility(View.VISIBLE);
                        chapterButton.setVisibility(View.VISIBLE);
                        knowledgeButton.setVisibility(View.GONE);
                        break;

                    case R.id.knowledge_radiobtn:
                        classType = 2;
                        // INVISIBLE keeps the space of the grade and publisher spinners in the
                        // layout, while GONE removes the material spinner and the chapter button
                        // entirely.
                        gradeSpinner.setVisibility(View.INVISIBLE);
                        publisherSpinner.setVisibility(View.INVISIBLE);
                        materialSpinner.setVisibility(View.GONE);
                        chapterButton.setVisibility(View.GONE);
                        knowledgeButton.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });
        microNameEdit = (EditText) findViewById(R.id.microclass_name_edit);
        microDescEdit = (EditText) findViewById(R.id.microclass_desc_edit);
        addResButton = (Button) findViewById(R.id.add_res_button);
        addResButton.setOnClickListener(this);
        addResListView = (ListView) findViewById(R.id.add_microclass_res_listview);
        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        dataList = new ArrayList<StepResource>();
        adapter = new MicroResourceAdapter(AddMicroClassActivity.this, dataList);
        addResListView.setAdapter(adapter);
        adapter.setOnDelClickerListener(new MicroResourceAdapter.OnDelClickerListener() {

            @Override
            public void onDelClicker(int position, String resourceId) {
                removePosition = position;
                new AlertDialog.Builder(AddMicroClassActivity.this).setTitle("提示").setMessage("确定删除该资源?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes by the index saved when delete was tapped; the adapter
                            // shares dataList, so the refresh shows the shortened list.
                            dataList.remove(removePosition);
                            adapter.notifyDataSetChanged();
                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        stageSpinner = (CustomSpinner) findViewById(R.id.stage_spinner);
        subjectSpinner = (CustomSpinner) findViewById(R.id.subject_spinner);
        gradeSpinner = (CustomSpinner) findViewById(R.id.grade_spinner);
        publisherSpinner = (CustomSpinner) findViewById(R.id.publisher_spinner);
        materialSpinner = (CustomSpinner) findViewById(R.id.material_spinner);
        chapterButton = (Button) findViewById(R.id.chapter_button);
        knowledgeButton = (Button) findViewById(R.id.knowledge_button);
        chapterButton.setOnClickListener(this);
        knowledgeButton.setOnClickListener(this);

        // 获取登录用户信息
        myapp = ((MyApplication) getApplication());
        // The logged-in user supplies the userId sent with the class, the orgId used by the stage
        // and publisher queries, and fallback stage and subject names.
        userInfo = myapp.getUser_2();
        // Integer.parseInt throws if the stored user id is not numeric.
        userId = Integer.parseInt(userInfo.getUserId());
        orgId = String.valueOf(userInfo.getOrgId());

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent. Any value above zero means edit mode, and the
        // value is sent back as the class id on save.
        classId = intent.getIntExtra("classId", -1);
        setWaitMsg("正在获取数据,请稍候...");
        // A wait dialog is shown before the first load starts.
        showDialog(DIALOG2_KEY);
        if (classId > 0) {
            titleLabel.setText("修改微课");
            // The edit path does not call getStageTask here: initView starts the stage chain
            // itself once the restored values are in place.
            initData();
        } else {
            getStageTask();//学段
        }

        bindListener();
    }

    /**
     * @Description: 绑定事件
     */
    private void bindListener() {
        // Each listener below writes the picked name as the spinner text and the id as its tag,
        // clears keepLoaded and requests the next level, so changing an upper level refills every
        // level beneath it.
        stageSpinner.setOnListClickListener(new CustomSpinner.OnListClickListener() {

            @Override
            public void onListeItemClick(AdapterView<?> adapterView, View selectedView, int position, long itemId) {
                SectionInfo sectionInfo = (SectionInfo) adapterView.getItemAtPosition(position);
                String stage = sectionInfo.getSectionName().trim();
                int stageId = sectionInfo.getSectionId();
                stageSpinner.setText(stage);
                // The tag is the value later read through objectToInt by the load tasks, the
                // lookups and saveClassInfo.
                stageSpinner.setTag(stageId);
                keepLoaded = false;
                getSubjectTask();//学科
            }
        });
        subjectSpinner.setOnListClickListener(new CustomSpinner.OnListClickListener() {

            @Override
            public void onListeItemClick(AdapterView<?> adapterView, View selectedView, int position, long itemId) {
                SubjectInfo subjectInfo = (SubjectInfo) adapterView.getItemAtPosition(position);
                String subject = subjectInfo.getSubjectName().trim();
                int subjectId = subjectInfo.getSubjectId();
                subjectSpinner.setText(subject);
                subjectSpinner.setTag(subjectId);
                keepLoaded = false;
                // Knowledge mode needs only stage and subject, so a subject pick there ends the
                // chain.
                if (classType == 1) {
                    getGradeTask();//年级
                }
            }
        });
        gradeSpinner.setOnListClickListener(new CustomSpinner.OnListClickListener() {

            @Override
            public void onListeItemClick(AdapterView<?> adapterView, View selectedView, int position, long itemId) {
                // The grade, publisher and material listeners act only in chapter mode, because
                // those spinners are hidden or removed in knowledge mode.
                if (classType == 1) {
                    GradeInfo gradeInfo = (GradeInfo) adapterView.getItemAtPosition(position);
                    int gradeId = gradeInfo.getGradeId();
                    gradeSpinner.setText(gradeInfo.getGradeName());
                    gradeSpinner.setTag(gradeId);
                    keepLoaded = false;
                    getPublisherTask();//版本
                }
            }
        });
        publisherSpinner.setOnListClickListener(new CustomSpinner.OnListClickListener() {

            @Override
            public void onListeItemClick(AdapterView<?> adapterView, View selectedView, int position, long itemId) {
                if (classType == 1) {
                    VersionInfo versionInfo = (VersionInfo) adapterView.getItemAtPosition(position);
                    int publisherId = versionInfo.getVersionId();
                    publisherSpinner.setText(versionInfo.getVersionName());
                    publisherSpinner.setTag(publisherId);
                    keepLoaded = false;
                    getMaterialTask();//教材
                }
            }
        });
        materialSpinner.setOnListClickListener(new CustomSpinner.OnListClickListener() {

            @Override
            public void onListeItemClick(AdapterView<?> adapterView, View selectedView, int position, long itemId) {
                if (classType == 1) {
                    TextbookAttributeInfo materialInfo = (TextbookAttributeInfo) adapterView.getItemAtPosition(position);
                    int materialId = materialInfo.getAttributeId();
                    // Material is the last spinner level. The chapter is then chosen through
                    // chapterButton, whose lookup receives this material id.
                    materialSpinner.setTag(materialId);
                    materialSpinner.setText(materialInfo.getAttributeName());
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from the recorder, the thumbnail path stored by the broadcast receiver is
        // shown in the preview image; an empty path leaves the image as it was.
        String msgImgPath = myApp.getMsgImgPath();
        if (!TextUtils.isEmpty(msgImgPath)) {
            Picasso.with(AddMicroClassActivity.this).load(myApp.getMsgImgPath()).into(microRecImgView);
        }
    }

    /**
     * @Description: 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_button:
                //录制微课
                Intent recintent = new Intent(this, GridActivity.class);
                recintent.putExtra("JALROLIX_IP", "aaaa");
                recintent.putExtra("jalrolixToken", String.valueOf(userId));
                recintent.putExtra("knownlegde", "无分类");
                recintent.putExtra("leafType", "-1");
                recintent.putExtra("leafId", "-1");
                startActivity(recintent);
                break;
            case R.id.chapter_button:
                //按章节或板块查询
                Intent chapter_intent = new Intent(this, MicroJcQueryActivity.class);
                // The chapter lookup receives the chosen material id, which becomes 0 when no
                // material tag is set.
                chapter_intent.putExtra("attributeId", objectToInt(materialSpinner.getTag()));//教材属性
                chapter_intent.putExtra("classType", classType);//classType 1 章节  2 知识点
                startActivityForResult(chapter_intent, REQ_JCX);
                break;
            case R.id.knowledge_button:
                //按知识点查询
                Intent knowledge_intent = new Intent(this, MicroJcQueryActivity.class);
                // The knowledge lookup is scoped by stage and subject ids only, since grade,
                // publisher and material are not used in that mode.
                knowledge_intent.putExtra("sectionId", objectToInt(stageSpinner.getTag()));
                knowledge_intent.putExtra("subjectId", objectToInt(subjectSpinner.getTag()));
                knowledge_intent.putExtra("classType", classType);//classType 1 章节  2 知识点
                startActivityForResult(knowledge_intent, REQ_JCX);
                break;
            case R.id.add_res_button:
                //选择微课资源
                Intent intent = new Intent(this, StepResourceActivity.class);
                // Launched with request code 200, but its result is recognised by the result code
                // STEP_RESOURCE in onActivityResult.
                startActivityForResult(intent, 200);
                break;
            case R.id.save_button:
                // 保存
                saveClassInfo();
                break;

            default:
                break;
        }
    }

    /**
     * @param initData void
     * @Title: initView
     * @Description: (填充微课信息)
     */
    private void initView(String initData) {
        // Fills a MicroClassInfo from the server's data object and copies every field into the
        // matching view text and tag.
        MicroClassInfo classInfo = new MicroClassInfo();
        classInfo.jsonStringToClassInfo(initData);
        classType = classInfo.getClassType();//classType 1 章节  2 知识点
        if (classType == 1) {
            // check may fire onCheckedChanged, which clears keepLoaded and starts a stage load.
            // For that reason keepLoaded is set to true further down, after these calls.
            filterRadioGp.check(R.id.chapter_radiobtn);
            gradeSpinner.setText(classInfo.getGrade());
            gradeSpinner.setTag(classInfo.getGradeId());
            publisherSpinner.setText(classInfo.getPublisher());
            publisherSpinner.setTag(classInfo.getPublisherId());
            materialSpinner.setText(classInfo.getMaterial());
            // The material id is passed through objectToInt, so an empty value becomes a tag of 0
            // and counts as unselected on save.
            materialSpinner.setTag(objectToInt(classInfo.getMaterialId()));
            chapterButton.setText(classInfo.getChapter());
            chapterButton.setTag(classInfo.getChapterId());
        } else {
            filterRadioGp.check(R.id.knowledge_radiobtn);
            knowledgeButton.setText(classInfo.getKnowledge());
            knowledgeButton.setTag(classInfo.getKnowledgeId());
        }
        stageSpinner.setText(classInfo.getStage());
        stageSpinner.setTag(classInfo.getStageId());
        subjectSpinner.setText(classInfo.getSubject());
        subjectSpinner.setTag(classInfo.getSubjectId());
        Picasso.with(AddMicroClassActivity.this).load(classInfo.getMicroPath()).into(microRecImgView);
        // Copying the saved video id and thumbnail into MyApplication lets the save checks pass
        // without recording again.
        myApp.setVidewResourceId(classInfo.getVideoResourceId());
        myApp.setMsgImgPath(classInfo.getMicroPath());
        microNameEdit.setText(classInfo.getMicroClassName());
        microDescEdit.setText(classInfo.getClassDesc());

        // Replaces the contents rather than the list, keeping the instance the adapter and the
        // delete dialog already use.
        dataList.clear();
        dataList.addAll(classInfo.getStepResList());
        // With keepLoaded true, the subject, grade, publisher and material handlers replace only
        // the adapters and keep the restored text and tags.
        keepLoaded = true;
        adapter.setmStepResourceList(dataList);
        adapter.notifyDataSetChanged();
        // The stage handler writes a default only when the stage tag is null. Because the stage
        // tag was restored above, the saved stage survives this reload.
        getStageTask();//学段
    }

    /**
     * @Title: saveClassInfo
     * @Description: (保存微课)
     */
    private void saveClassInfo() {
        // Checks run in a fixed order: the mode-specific ids, then stage, subject, name and
        // thumbnail. The first failure shows its toast and stops. For example, in chapter mode
        // with a grade tag of 0, only the grade prompt appears and nothing is submitted.
        if (classType == 1) {
            if (objectToInt(gradeSpinner.getTag()) <= 0) {
                Toast.makeText(AddMicroClassActivity.this, "请选择年级", Toast.LENGTH_SHORT).show();
                return;
            }
            if (objectToInt(publisherSpinner.getTag()) <= 0) {
                Toast.makeText(AddMicroClassActivity.this, "请选择版本", Toast.LENGTH_SHORT).show();
                return;
            }
            if (objectToInt(materialSpinner.getTag()) <= 0) {
                Toast.makeText(AddMicroClassActivity.this, "请选择教材", Toast.LENGTH_SHORT).show();
                return;
            }
            if (objectToInt(chapterButton.getTag()) <= 0) {
                Toast.makeText(AddMicroClassActivity.this, "请选择章节", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (objectToInt(knowledgeButton.getTag()) <= 0) {
                Toast.makeText(AddMicroClassActivity.this, "请选择知识点", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (objectToInt(stageSpinner.getTag()) <= 0) {
            Toast.makeText(AddMicroClassActivity.this, "请选择学段", Toast.LENGTH_SHORT).show();
        } else if (objectToInt(subjectSpinner.getTag()) <= 0) {
            Toast.makeText(AddMicroClassActivity.this, "请选择学科", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(microNameEdit.getText())) {
            Toast.makeText(AddMicroClassActivity.this, "请输入微课名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(myapp.getMsgImgPath())) {
            Toast.makeText(AddMicroClassActivity.this, "请先录制微课", Toast.LENGTH_SHORT).show();
        } else {
            // 创建微课
            MicroClassInfo classInfo = new MicroClassInfo();
            classInfo.setClassType(classType);
            // Create and update use the same request; the id is -1 for a new class and the
            // existing id in edit mode.
            classInfo.setMicroClassId(classId);
            classInfo.setStageId(objectToInt(stageSpinner.getTag()));
            classInfo.setSubjectId(objectToInt(subjectSpinner.getTag()));
            // 视频
            classInfo.setVideoResourceId(myApp.getVidewResourceId());
            // 缩略图
            classInfo.setMicroPath(myApp.getMsgImgPath());
            if (classType == 1) {
                classInfo.setGradeId(objectToInt(gradeSpinner.getTag()));
                classInfo.setPublisherId(objectToInt(publisherSpinner.getTag()));
                classInfo.setMaterialId(objectToInt(materialSpinner.getTag()));
                classInfo.setChapterId(objectToInt(chapterButton.getTag()));
            } else {
                classInfo.setKnowledgeId(objectToInt(knowledgeButton.getTag()));
            }
            classInfo.setMicroClassName(microNameEdit.getText().toString());
            classInfo.setClassDesc(microDescEdit.getText().toString());
            // The current resource list, including any deletions, is sent with the class.
            classInfo.setStepResList(dataList);
            classInfo.setUserId(userId);

            String reqString = classInfo.classInfoToJsonString();
            Log.d("提交的微课数据>>>>>classInfo", reqString);
            showDialog(DIALOG1_KEY);
            // getTable posts the JSON to the server, and handleTable parses the response code and
            // closes the screen on success.
            MethodObject getTableMethodObj = new MethodObject(
                obj_saveOrUpdate, "getTable");
            MethodObject handleTableMethodObj = new MethodObject(
                obj_saveOrUpdate, "handleTable");
            new MyAsyncTask(getTableMethodObj, reqString, handleTableMethodObj, "")
                .execute();
        }
    }

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code 888 alone, whatever the request code. The returned resource id
        // and name become a new StepResource appended to dataList.
        if (resultCode == STEP_RESOURCE) {
            String resourceId = data.getStringExtra("resourceFlag_resourceIds");
            String resourceName = data.getStringExtra("name");

            StepResource resource = new StepResource();
            resource.setId(resourceId);
            resource.setName(resourceName);
            dataList.add(resource);

            adapter.setmStepResourceList(dataList);
            adapter.notifyDataSetChanged();
        }
        switch (requestCode) {
            case REQ_JCX:
                // On success, the chosen unit goes to the chapter or knowledge button depending on
                // the current classType, with its unitId as the tag saveClassInfo checks. Any
                // other result only shows a cancel toast.
                if (resultCode == MicroJcQueryActivity.RESULT_SUCCEED) {
                    KnowledgePointInfo k = (KnowledgePointInfo) data
                        .getSerializableExtra("KnowledgePointInfo");
                    if (classType == 1) {
                        chapterButton.setText(k.getEduName());
                        chapterButton.setTag(k.getUnitId());
                    } else {
                        knowledgeButton.setText(k.getEduName());
                        knowledgeButton.setTag(k.getUnitId());
                    }

                } else {
                    Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fetches the saved class by classId through obj_initclass, whose handler passes the data
     * object to initView when the code is a success.
     */
    private void initData() {
        MethodObject getTableMethodObj_ = new MethodObject(obj_initclass,
            "getTable");
        MethodObject handleTableMethodObj_ = new MethodObject(obj_initclass,
            "handleTable");
        new MyAsyncTask(getTableMethodObj_, classId, handleTableMethodObj_, "")
            .execute();
    }

    private void getStageTask() {
        MethodObject getTableMethodObj = new MethodObject(obj_getstage,
            "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_getstage,
            "handleTable");
        // Uses the subject name shown in the spinner, or the user's profile subject when none is
        // shown yet.
        String subject = TextUtils.isEmpty(subjectSpinner.getText()) ? userInfo.getSubject() : subjectSpinner.getText().toString();
        new MyAsyncTask(getTableMethodObj, subject, handleTableMethodObj, "")
            .execute();
    }

    private void getSubjectTask() {
        MethodObject getTableMethodObj = new MethodObject(obj_getsubject,
            "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_getsubject,
            "handleTable");
        // Uses the stage name shown in the spinner, or the profile value from getGrade when the
        // spinner is still empty.
        String stage;
        if (TextUtils.isEmpty(stageSpinner.getText())) {
            stage = userInfo.getGrade();
        } else {
            stage = stageSpinner.getText().toString();
        }
        String subject = TextUtils.isEmpty(subjectSpinner.getText()) ? userInfo.getSubject() : subjectSpinner.getText().toString();
        // getTable reads the stage name from index 0 and the subject name from index 1.
        new MyAsyncTask(getTableMethodObj, new String[]{stage, subject},
            handleTableMethodObj, "").execute();
    }

    private void getGradeTask() {
        MethodObject getTableMethodObj = new MethodObject(obj_getgrade,
            "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_getgrade,
            "handleTable");
        // Grades are queried by the selected stage id, converted to a string.
        new MyAsyncTask(getTableMethodObj,
            String.valueOf(stageSpinner.getTag()), handleTableMethodObj, "")
            .execute();
    }

    private void getPublisherTask() {
        MethodObject getTableMethodObj = new MethodObject(obj_getpublisher,
            "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_getpublisher,
            "handleTable");
        // Publishers are queried by the selected subject id; getTable adds orgId.
        new MyAsyncTask(getTableMethodObj,
            String.valueOf(subjectSpinner.getTag()), handleTableMethodObj, "")
            .execute();
    }

    private void getMaterialTask() {
        MethodObject getTableMethodObj = new MethodObject(obj_getMaterial,
            "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_getMaterial,
            "handleTable");
        // The order must match getTable's indices: stage, subject, grade, publisher. Each tag is
        // turned into a string.
        String[] inParam = { stageSpinner.getTag().toString(),
            subjectSpinner.getTag().toString(),
            gradeSpinner.getTag().toString(),
            publisherSpinner.getTag().toString() };

        new MyAsyncTask(getTableMethodObj, inParam, handleTableMethodObj, "")
            .execute();
    }

    /**
     * @param obj
     * @return int 返回Object中转换成int型
     * @Title: objectToInt
     * @Description: 返回Object中转换成int型
     */
    private int objectToInt(Object obj) {
        // Tags set from int ids are boxed Integers. For example, tag 12 becomes "12", which parses
        // to 12, while null or "" gives 0, which the save checks treat as unselected. Non-numeric
        // text throws NumberFormatException.
        if (obj == null || "".equals(obj)) {
            return 0;
        } else {
            return Integer.parseInt(obj.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private Object obj_getstage = new Object() {

        public List<SectionInfo> getTable(String subject) {
            // Stages are queried by organisation and subject name. An empty or null response
            // returns null, so the handler does nothing and the chain stops.
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findSectionList(orgId, subject));
            Log.i("aa", "学段list>>>>>>" + json);
            if (json != null && !"".equals(json)) {
                List<SectionInfo> stageList = (List<SectionInfo>) Json2BeanUtils.Json2List(
                    json, "com.jalrolix.timeep.bean.SectionInfo");
                return stageList;
            } else {
                return null;
            }

        }

        public void handleTable(String inParam) {
            // p_result is cast to the list type that this object's getTable returns.
            List<SectionInfo> stageList = (List<SectionInfo>) p_result;
            if (stageList != null && stageList.size() > 0) {
                stageAdatper = new SectionInfoAdapter(AddMicroClassActivity.this,
                    stageList, R.layout.subject_item_micro);
                stageSpinner.setAdapter(stageAdatper);
                // The default is written only when the stage has no tag yet, so a stage the user
                // picked or initView restored survives every reload; keepLoaded is not consulted
                // here.
                if (stageSpinner.getTag() == null) {
                    stageSpinner.setText(stageList.get(0).getSectionName());
                    stageSpinner.setTag(stageList.get(0).getSectionId());
                }
                // The subject load always follows a non-empty stage list, in both modes.
                getSubjectTask();//学科
            }
        }
    };

    private Object obj_getsubject = new Object() {

        public List<SubjectInfo> getTable(String... inParam) {
            Log.i("aa", "学段sectionName>>>>>>" + inParam[0]);
            Log.i("aa", "学科subjectName>>>>>>" + inParam[1]);
            // Subjects are looked up by stage name and subject name, not by ids.
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findSubjectItem(
                inParam[0], inParam[1]));
            Log.i("aa", "学科ID>>>>>>" + json);
            List<SubjectInfo> subjectList = (List<SubjectInfo>) Json2BeanUtils.Json2List(
                json, "com.jalrolix.timeep.bean.SubjectInfo");
            return subjectList;
        }

        public void handleTable(String inParam) {
            List<SubjectInfo> subjectList = (List<SubjectInfo>) p_result;
            if (subjectList != null && subjectList.size() > 0) {
                subjectAdapter = new SubjectAdapter(AddMicroClassActivity.this,
                    subjectList, R.layout.subject_item_micro);
                subjectSpinner.setAdapter(subjectAdapter);
                // In knowledge mode the subject adapter is refreshed, but no default is written
                // and the chain ends here.
                if (classType == 1) {
                    if (!keepLoaded) {
                        subjectSpinner.setText(subjectList.get(0).getSubjectName());
                        subjectSpinner.setTag(subjectList.get(0).getSubjectId());
                    }
                    // Runs even when keepLoaded is true, so in edit mode the grade adapter is
                    // rebuilt while the restored grade stays in place.
                    getGradeTask();//年级
                }
            }
        }
    };

    private Object obj_getgrade = new Object() {

        public List<GradeInfo> getTable(String stageId) {
            Log.i("aa", "学段stageId>>>>>>" + stageId);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findGradeListBysectionId(
                stageId));
            Log.i("aa", "年级list>>>>>>" + json);
            Log.i("aa", "学段ID>>>>>>" + stageId);
            List<GradeInfo> gradeList = (List<GradeInfo>) Json2BeanUtils.Json2List(
                json, "com.jalrolix.timeep.bean.GradeInfo");
            return gradeList;
        }

        public void handleTable(String inParam) {
            List<GradeInfo> gradeList = (List<GradeInfo>) p_result;
            if (gradeList != null && gradeList.size() > 0) {
                gradeAdapter = new GradeInfoAdapter(AddMicroClassActivity.this,
                    gradeList, R.layout.subject_item_micro);
                gradeSpinner.setAdapter(gradeAdapter);
                // Writes the first grade only for fresh picks; in edit mode the restored grade is
                // kept.
                if (!keepLoaded) {
                    gradeSpinner.setText(gradeList.get(0).getGradeName());
                    gradeSpinner.setTag(gradeList.get(0).getGradeId());
                }
                // Chained for every non-empty grade list, so the publisher adapter also reloads.
                getPublisherTask();//版本
            }
        }
    };

    private Object obj_getpublisher = new Object() {

        public List<VersionInfo> getTable(String subjectId) {
            Log.i("aa", "学科subjectId>>>>>>" + subjectId);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findVersionList(orgId, subjectId));
            Log.i("aa", "版本list>>>>>>" + json);

            List<VersionInfo> publisherList = (List<VersionInfo>) Json2BeanUtils.Json2List(
                json, "com.jalrolix.timeep.bean.VersionInfo");
            return publisherList;
        }

        public void handleTable(String inParam) {
            List<VersionInfo> publisherList = (List<VersionInfo>) p_result;

            if (publisherList != null && publisherList.size() > 0) {
                publisherAdapter = new VersionSpinnerAdapter(AddMicroClassActivity.this,
                    publisherList, R.layout.subject_item_micro);
                publisherSpinner.setAdapter(publisherAdapter);
                // Same keepLoaded rule as the grade handler: the first publisher becomes the
                // default only when no restored choice is being kept.
                if (!keepLoaded) {
                    publisherSpinner.setText(publisherList.get(0).getVersionName());
                    publisherSpinner.setTag(publisherList.get(0).getVersionId());
                }
                getMaterialTask();//教材
            }
        }
    };

    private Object obj_getMaterial = new Object() {

        public List<TextbookAttributeInfo> getTable(String... inParam) {
            Log.i("aa", "学段sectionId>>>>>>" + inParam[0]);
            Log.i("aa", "学科subjectId>>>>>>" + inParam[1]);
            Log.i("aa", "年级gradeId>>>>>>" + inParam[2]);
            Log.i("aa", "版本>>>>>>" + inParam[3]);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findTextbookAttributeList(
                inParam[0], inParam[1], inParam[2], inParam[3]));
            Log.i("aa", "教材list>>>>>>" + json);

            List<TextbookAttributeInfo> materialList = (List<TextbookAttributeInfo>) Json2BeanUtils.Json2List(
                json, "com.jalrolix.timeep.bean.TextbookAttributeInfo");
            return materialList;
        }

        public void handleTable(String inParam) {
            List<TextbookAttributeInfo> materialList = (List<TextbookAttributeInfo>) p_result;
            // The last link of the chain. An empty list leaves the previous adapter and tag
            // untouched.
            if (materialList != null && materialList.size() > 0) {
                materialAdapter = new JcSpinnerAdapter(AddMicroClassActivity.this,
                    materialList, R.layout.subject_item_micro);
                materialSpinner.setAdapter(materialAdapter);
                if (!keepLoaded) {
                    materialSpinner.setText(materialList.get(0).getAttributeName());
                    materialSpinner.setTag(materialList.get(0).getAttributeId());
                }
            }
        }
    };


    private Object obj_initclass = new Object() {

        // Receives the int classId passed by initData and returns the raw response string.
        public String getTable(int data) {
            Log.i("保存或更新", "data>>>>>>" + data);
            String result = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().microClassUpdateInfo(data));
            Log.i("保存或更新", "result>>>>>>" + result);
            return result;
        }

        public void handleTable(String inParam) {
            // A null or empty response counts as a failed fetch, and the form stays empty.
            if (p_result == null || TextUtils.isEmpty(String.valueOf(p_result))) {
                Toast.makeText(AddMicroClassActivity.this, "获取微课失败", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                Log.d("获取微课信息:", String.valueOf(p_result));
                JSONObject jsonObject = new JSONObject(String.valueOf(p_result));
                int code = jsonObject.optInt("code");
                // Only a code equal to WebConstant.SUCCESS fills the form; any other code shows
                // the failure toast.
                if (WebConstant.SUCCESS == code) {
                    JSONObject result = jsonObject.optJSONObject("data");
                    initView(result.toString());
                } else {
                    Toast.makeText(AddMicroClassActivity.this, "获取微课失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A malformed response is only logged, with no toast.
                e.printStackTrace();
            }
        }
    };


    private Object obj_saveOrUpdate = new Object() {

        public String getTable(String data) {
            Log.i("保存或更新", "data>>>>>>" + data);
            // Receives the JSON produced by classInfoToJsonString and returns the raw server
            // response.
            String result = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().microClassCreateOrUpdate(data));
            Log.i("保存或更新", "result>>>>>>" + result);
            return result;
        }

        public void handleTable(String inParam) {

            // A null or empty response is reported as a failed save, and the screen stays open for
            // another try.
            if (p_result == null || TextUtils.isEmpty(String.valueOf(p_result))) {
                Toast.makeText(AddMicroClassActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(p_result));
                    int code = jsonObject.optInt("code");
                    if (WebConstant.SUCCESS == code) {
                        Toast.makeText(AddMicroClassActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // Clearing the shared thumbnail path makes the next new class require its
                        // own recording before saving.
                        myApp.setMsgImgPath("");
                        // 返回后，重新加载列表。
                        if (MicroClassActivity.activity != null) {
                            MicroClassActivity.activity.refreshData();
                        }
                        innerDestroy();
                    } else {
                        Toast.makeText(AddMicroClassActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
