/*
 * Lets the user walk down a tree of knowledge points or of textbook chapters and returns the
 * chosen path and IDs to the calling activity as its result. The intent extra under INIT_KEY
 * decides which trees the spinner offers. Picking one shows the matching fragment and sets
 * instanceCode, which decides which fragment gets section and subject lists and which tree the
 * back key reloads. Each public get*Data and get*List method runs one anonymous handler object
 * through MyAsyncTask: getTable queries with the IDs stored by the setters, and handleTable passes
 * the parsed list to a fragment. setTempK grows the path, the back key unwinds it, and getResult
 * returns it.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.QuerySpinnerAdapter;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.bean.TextbookAttributeInfo;
import com.jalrolix.timeep.bean.VersionInfo;
import com.jalrolix.timeep.custom.fragment.JctxFragment;
import com.jalrolix.timeep.custom.fragment.ZsdFragment;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: OnlineQueryActivity.java
 * @see BaseOnlineActivity
 */
public class OnlineQueryActivity extends BaseOnlineActivity
{
    private Spinner querySpinner;
    private QuerySpinnerAdapter querySpinnerAdapter;
    /**
     * Spinner entries begin with a tab, and the selection listener compares against these exact
     * strings, so both places must use the same text.
     */
    private List<String> spinnerList = new ArrayList<String>();
    private FrameLayout frameContainer;
    /**
     * One instance of each fragment is kept for the whole activity, and every handleTable callback
     * writes into these two fields.
     */
    ZsdFragment zsdFragment = new ZsdFragment();
    JctxFragment jctxFragment = new JctxFragment();
    FragmentManager fm;
    private TextView selectionTxt;
    /**
     * Path of picked node names, joined by "-" after each non-leaf name; it is returned under
     * "path" by getResult.
     */
    String tempKnoledge = "";
    private KnowledgePointInfo tempK;

    String userId;
    String orgId;
    /**
     * 0 while the knowledge-point tree is shown, 1 for the textbook tree; set only by the spinner
     * listener.
     */
    int instanceCode;
    String subjectId;
    String subjectName;
    String sectionId;
    String sectionName;
    String gradeId;
    String gradeName;
    String versionId;
    String versionName;
    String materialId;
    String materialName;
    String eduCode;
    String attributeId;

    private int resultType = 0; 
    // 1:教材体系;0:知识点(默认)

    private int resultLeafId = 0;// 最后一级叶子编号
    /**
     * Nodes picked so far, in order; onKeyDown pops from its end to go back one level.
     */
    private List<KnowledgePointInfo> recordList = new ArrayList<>();

    /**
     * First four characters of the material name, set in setMaterialName and returned only for
     * textbook results.
     */
    private String materiaYear = "";
    private String resultSectionId = "";

    /**
     * The caller tells the two outcomes apart by comparing the result code with these two
     * constants.
     */
    public static final int RESULT_CANCEL = -1; // 参数RESULT_CANCEL表示失败
    public static final int RESULT_SUCCEED = 666; // 参数RESULT_SUCCEED表示成功

    /**
     * Intent extra read in onCreate; any value other than INIT_ZSD or INIT_JCTX, or a missing
     * extra, offers both trees.
     */
    public static final String INIT_KEY = "INIT_CONFIG";
    public static final int INIT_ZSD = 0; // 知识点读入
    public static final int INIT_JCTX = 1; // 教材体系读入
    public static final int INIT_ALL = 2; // 都读入

    /**
     * Copies of the IDs picked in the textbook tree, filled by the matching setters and sent back
     * only when resultType is 1.
     */
    private String resultGradeId = "";
    private String resultVersionId = "";
    private String resultSubjectId = "";
    private String resultMaterialId = "";
    private int resultUnitId = 0;// 返回选择的最后一级章节ID

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinequery);
        // Subject name and organisation come from the logged-in user and feed the section and
        // subject queries; a later setSubjectName call replaces the name.
        userId = myApp.getUser_2().getUserId();
        subjectName = myApp.getUser_2().getSubject();
        orgId = String.valueOf(myApp.getUser_2().getOrgId());
        // With INIT_ALL both entries are listed, so the spinner stays visible; a single entry
        // hides it after the first selection.
        int i = getIntent().getIntExtra(INIT_KEY, INIT_ALL);
        switch (i)
        {
        case INIT_ZSD:
            spinnerList.add("\t知识点");
            break;
        case INIT_JCTX:
            spinnerList.add("\t教材体系");
            break;
        default:
            spinnerList.add("\t知识点");
            spinnerList.add("\t教材体系");
            break;
        }

        // The fragment manager must exist before bindListener, since the spinner can fire a
        // selection as soon as its listener is set.
        fm = getSupportFragmentManager();
        initWidget();
        bindData();
        bindListener();
    }

    private void initWidget()
    {
        querySpinner = (Spinner) this.findViewById(R.id.querySpinner);
        frameContainer = (FrameLayout) this.findViewById(R.id.frameContainer);
        selectionTxt = (TextView) this.findViewById(R.id.selectionTxt);

    }

    private void bindData()
    {
        querySpinnerAdapter = new QuerySpinnerAdapter(this, spinnerList);
        querySpinner.setAdapter(querySpinnerAdapter);
    }

    private void bindListener()
    {
        querySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // Switching trees clears the whole back stack first, so fragments pushed while
                // browsing the other tree do not stay under the new one.
                if (spinnerList.get(position).equals("\t知识点"))
                {
                    instanceCode = 0;
                    // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, returning the
                    // container to its state before any added transaction.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);// 清空后退栈
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.frameContainer, zsdFragment, "zsd");
                    ft.addToBackStack(null);// 将事务添加到后退栈
                    ft.commit();
                } else
                {
                    instanceCode = 1;
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);// 清空后退栈
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.frameContainer, jctxFragment, "jctx");
                    ft.addToBackStack(null);// 将事务添加到后退栈
                    ft.commit();
                }
                // With only one tree on offer there is nothing to switch, so the spinner is hidden
                // once that tree is shown.
                if (spinnerList.size() == 1)
                {
                    querySpinner.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        selectionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

            }
        });
    }

    // 知识点数据调用；
    public void onZsdFragmentClick(KnowledgePointInfo info, int level)
    {
        // Levels below 1 all load level 0 data, so a level of -1 and a level of 0 show the same
        // items.
        List<KnowledgePointInfo> _list;
        if (level < 1)
        {
            _list = getZsdData(0);
        } else
        {
            _list = getZsdData(level);
        }

        // This local fragment is a new instance, not the zsdFragment field, so handleTable
        // results, which go to the field, do not reach it.
        ZsdFragment zsdFragment = new ZsdFragment();
        Bundle bundle = new Bundle();
        ArrayList datalist = new ArrayList<>();
        datalist.add(_list);
        bundle.putParcelableArrayList("dataList", datalist);
        // The new fragment is told it sits one level deeper; it is tagged with the caller's level,
        // e.g. clicking at level 2 adds a fragment with level 3 and tag "2".
        bundle.putInt("level", level + 1);
        zsdFragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frameContainer, zsdFragment, level + "");// 第三个参数
                                                             // 表示的是fragment的tag
        ft.addToBackStack(null);// 将事务添加到后退栈
        ft.commit();
    }

    /**
     * Builds ten local sample nodes without any network call; odd indexes are leaves and even ones
     * are not.
     */
    private List<KnowledgePointInfo> getZsdData(int level)
    {
        List<KnowledgePointInfo> _list = new ArrayList<>();
        KnowledgePointInfo info;
        for (int i = 0; i < 10; i++)
        {
            info = new KnowledgePointInfo();
            if (i % 2 > 0)
            {
                // level * 10 + i is added as ints before the string concatenation, so level 2, i 3
                // gives attributeId "23", eduCode "eduCode23" and superEduCode "eduCode13".
                info.setAttributeId(level * 10 + i + "");
                info.setEduCode("eduCode" + (level * 10 + i));
                info.setEduName("eduName" + (level * 10 + i));
                info.setIsLeaf(1);
                info.setSuperEduCode("eduCode" + ((level - 1) * 10 + i));
            } else
            {
                info.setAttributeId(level * 10 + i + "");
                info.setEduCode("eduCode" + (level * 10 + i));
                info.setEduName("eduName" + (level * 10 + i));
                info.setIsLeaf(0);
                info.setSuperEduCode("eduCode" + ((level - 1) * 10 + i));
            }

            _list.add(info);
        }
        return _list;
    }

    // 教材体系点击，暂无处理
    public void onJctxFragmentClick()
    {

    }

    /**
     * Starting over from the root resets the path, the pick history and the result type to
     * knowledge point before loading the root list.
     */
    public void getParentZsdList()
    {
        tempKnoledge = "";
        recordList.clear();
        resultType = 0;
        new MyAsyncTask(obj_KnowledgePoint, "getTable", "handleTable")
                .execute();
    }

    /**
     * Loads the children of the node held in eduCode and attributeId, so those must be set before
     * the call; the path is kept.
     */
    public void getChildZsdList()
    {
        new MyAsyncTask(obj_ChildrenKnowledgePoint, "getTable", "handleTable")
                .execute();
    }

    /**
     * Same reset as getParentZsdList but marks the result as a textbook chapter and loads the root
     * units of materialId.
     */
    public void getParentJctxList()
    {
        tempKnoledge = "";
        recordList.clear();
        resultType = 1;
        new MyAsyncTask(obj_ParentTextbookUnit, "getTable", "handleTable")
                .execute();
    }

    public void getChildJctxList()
    {
        new MyAsyncTask(obj_ChildrenTextbook, "getTable", "handleTable")
                .execute();
    }

    /**
     * These five lookups read IDs stored by the setters: subjects need sectionName, grades and
     * versions need subjectId, and materials need section, subject, grade and version IDs.
     */
    public void getXdData()
    {
        new MyAsyncTask(obj_getSection, "getTable", "handleTable").execute();
    }

    public void getXkData()
    {
        new MyAsyncTask(obj_getSub, "getTable", "handleTable").execute();
    }

    public void getClassData()
    {
        new MyAsyncTask(obj_getGrade, "getTable", "handleTable").execute();
    }

    public void getVersionData()
    {
        new MyAsyncTask(obj_getVersion, "getTable", "handleTable").execute();
    }

    public void getJcData()
    {
        new MyAsyncTask(obj_getMaterial, "getTable", "handleTable").execute();
    }

    // 返回操作
    public void getResult(KnowledgePointInfo k)
    {
        // Path, type, leaf ID and unit ID are sent for both trees; leafId and unitId keep their
        // last values if no leaf was picked.
        Intent intent = new Intent();
        intent.putExtra("path", tempKnoledge);
        intent.putExtra("type", resultType);
        intent.putExtra("leafId", resultLeafId);
        intent.putExtra("unitId", resultUnitId);

        if (resultType == 0)
        {

        } else if (resultType == 1)
        {
            intent.putExtra("materiaYear", materiaYear);
            intent.putExtra("resultSectionId", resultSectionId);
            intent.putExtra("resultGradeId", resultGradeId);
            intent.putExtra("resultVersionId", resultVersionId);
            intent.putExtra("resultSubjectId", resultSubjectId);
            intent.putExtra("resultMaterialId", resultMaterialId);
        }

        // Only a null node counts as cancelled; the extras are attached either way.
        if (k == null)
        {
            setResult(RESULT_CANCEL, intent);
        } else
        {
            setResult(RESULT_SUCCEED, intent);
        }
        finish();
    }

    /** ****** Getter And Setter *********** */

    public String getSubjectId()
    {
        return subjectId;
    }

    public void setSubjectId(String subjectId)
    {
        this.subjectId = subjectId;
        // Each ID setter also copies the ID into its result field, so getResult returns the latest
        // choice of each.
        resultSubjectId = this.subjectId;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public void setSubjectName(String subjectName)
    {
        this.subjectName = subjectName;
    }

    public String getSectionId()
    {
        return sectionId;
    }

    public void setSectionId(String sectionId)
    {
        this.sectionId = sectionId;
        setResultSectionId(this.sectionId);
    }

    public String getSectionName()
    {
        return sectionName;
    }

    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    public String getGradeId()
    {
        return gradeId;
    }

    public void setGradeId(String gradeId)
    {
        this.gradeId = gradeId;
        resultGradeId = this.gradeId;
    }

    public String getGradeName()
    {
        return gradeName;
    }

    public void setGradeName(String gradeName)
    {
        this.gradeName = gradeName;
    }

    public String getVersionId()
    {
        return versionId;
    }

    public void setVersionId(String versionId)
    {
        this.versionId = versionId;
        resultVersionId = this.versionId;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    public String getMaterialId()
    {
        return materialId;
    }

    public void setMaterialId(String materialId)
    {
        this.materialId = materialId;
        resultMaterialId = this.materialId;
    }

    public String getMaterialName()
    {
        return materialName;
    }

    public void setMaterialName(String materialName)
    {
        this.materialName = materialName;
        // Throws NullPointerException for a null name and StringIndexOutOfBoundsException for one
        // shorter than four characters; for example "2015 Edition" gives "2015".
        materiaYear = this.materialName.substring(0, 4);
    }

    public String getEduCode()
    {
        return eduCode;
    }

    public void setEduCode(String eduCode)
    {
        this.eduCode = eduCode;
    }

    public String getAttributeId()
    {
        return attributeId;
    }

    public void setAttributeId(String attributeId)
    {
        this.attributeId = attributeId;
    }

    public KnowledgePointInfo getTempK()
    {
        return tempK;
    }

    /**
     * A null node throws NullPointerException. Non-leaf names get a trailing "-", a leaf name does
     * not and also stores its unit and leaf IDs: picking "Algebra" then leaf "Lines" gives
     * "Algebra-Lines".
     */
    public void setTempK(KnowledgePointInfo tempK)
    {
        if (tempK.getIsLeaf() == 0)
        {
            tempKnoledge += tempK.getEduName() + "-";
        } else
        {
            tempKnoledge += tempK.getEduName();
            resultUnitId = tempK.getUnitId();
            resultLeafId = tempK.getLeafId();
        }
        // Every picked node is recorded. Once the list is non-empty, the back key goes up a level
        // instead of leaving the activity.
        recordList.add(tempK);
        this.tempK = tempK;
    }

    public int getResultType()
    {
        return resultType;
    }

    public void setResultType(int resultType)
    {
        this.resultType = resultType;
    }

    public int getResultLeafId()
    {
        return resultLeafId;
    }

    public void setResultLeafId(int resultLeafId)
    {
        this.resultLeafId = resultLeafId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The first back press is always consumed. With no node picked the activity returns a
        // cancel result; otherwise the last picked node leaves the path and its parent's list
        // (the root list for a first-level node) shows again. Repeated key events go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0))
        {
            // With nothing picked the result is a cancel; getResult already calls finish.
            if (recordList.size() == 0)
            {
                getResult(null);
                finish();
            } else
            {
                KnowledgePointInfo k = recordList.remove(recordList.size() - 1);
                // Cuts the popped name and its "-" off the end: "A-B-" after popping "B" becomes
                // "A-" (4 minus 2 characters).
                tempKnoledge = tempKnoledge.substring(0, tempKnoledge.length() - (k.getEduName() + "-").length());
                if (recordList.size() > 0)
                {
                    // The new last node becomes the parent whose children are reloaded for the
                    // current tree.
                    k = recordList.get(recordList.size() - 1);
                    setEduCode(k.getEduCode());
                    setAttributeId(k.getAttributeId());
                    if (instanceCode == 0)
                    {
                        getChildZsdList();
                    } else
                    {
                        getChildJctxList();
                    }
                } else if (instanceCode == 0)
                {
                    getParentZsdList();
                } else
                {
                    getParentJctxList();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getResultSectionId()
    {
        return resultSectionId;
    }

    public void setResultSectionId(String resultSectionId)
    {
        this.resultSectionId = resultSectionId;
    }

    public int getResultUnitId()
    {
        return resultUnitId;
    }

    public void setResultUnitId(int resultUnitId)
    {
        this.resultUnitId = resultUnitId;
    }

    /** 获取学段 */
    private Object obj_getSection = new Object() {
        // The p_obj argument is not used; the query uses orgId and subjectName from the activity
        // fields.
        public List<SectionInfo> getTable(String p_obj)
        {

            String json = StringUtil.removeAnyTypeStr(RepositoryService
                    .getLearningCenterDao().findSectionList(orgId, subjectName));
            Log.i("aa", "学段list>>>>>>" + json);
            List<SectionInfo> xd_list = (List<SectionInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.SectionInfo");
            return xd_list;
        }

        public void handleTable(String m_result)
        {
            // Works from p_result, not from its m_result argument; a null or empty list leaves the
            // fragment unchanged.
            List<SectionInfo> result = (List<SectionInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                // Sections go to whichever fragment is shown; an instanceCode other than 0 or 1
                // drops them.
                if (instanceCode == 0)
                {
                    zsdFragment.setXdData(result);
                } else if (instanceCode == 1)
                {
                    jctxFragment.setXdData(result);
                }
            }
        }
    };

    // 获取学科信息
    private Object obj_getSub = new Object() {
        public List<SubjectInfo> getTable(String p_obj)
        {

            String json = StringUtil
                    .removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                            .findSubjectItem(sectionName, subjectName));
            Log.i("aa", "学科ID>>>>>>" + json);
            List<SubjectInfo> xk_list = (List<SubjectInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.SubjectInfo");
            return xk_list;
        }

        public void handleTable(String m_result)
        {
            @SuppressWarnings("unchecked")
            List<SubjectInfo> result = (List<SubjectInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                if (instanceCode == 0)
                {
                    zsdFragment.setXkData(result);
                } else if (instanceCode == 1)
                {
                    jctxFragment.setXkData(result);
                }
            }
        }
    };

    // 获取年级信息
    private Object obj_getGrade = new Object() {
        public List<GradeInfo> getTable(String p_obj)
        {

            String json = StringUtil
                    .removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                            .findGradeList(subjectId));
            Log.i("aa", "年级list>>>>>>" + json);
            List<GradeInfo> grade_list = (List<GradeInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.GradeInfo");
            return grade_list;
        }

        public void handleTable(String m_result)
        {
            List<GradeInfo> result = (List<GradeInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                // Grades, versions and materials exist only in the textbook tree, so they always
                // go to jctxFragment regardless of instanceCode.
                jctxFragment.setClassData(result);
            }
        }
    };

    // 获取版本信息
    private Object obj_getVersion = new Object() {
        public List<VersionInfo> getTable(String p_obj)
        {

            String json = StringUtil.removeAnyTypeStr(RepositoryService
                    .getLearningCenterDao().findVersionList(orgId, subjectId));
            Log.i("aa", "版本list>>>>>>" + json);
            List<VersionInfo> version_list = (List<VersionInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.VersionInfo");
            return version_list;
        }

        public void handleTable(String m_result)
        {
            List<VersionInfo> result = (List<VersionInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                jctxFragment.setVersionData(result);
            }
        }
    };

    // 获取教材
    private Object obj_getMaterial = new Object() {
        public List<TextbookAttributeInfo> getTable(String p_obj)
        {

            String json = StringUtil
                    .removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                            .findTextbookAttributeList(sectionId, subjectId,
                                    gradeId, versionId));
            Log.i("aa", "教材list>>>>>>" + json);
            List<TextbookAttributeInfo> material_list = (List<TextbookAttributeInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.TextbookAttributeInfo");
            return material_list;
        }

        public void handleTable(String m_result)
        {
            List<TextbookAttributeInfo> result = (List<TextbookAttributeInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                jctxFragment.setJcData(result);
            }
        }
    };

    // 获取教材章节根目录
    private Object obj_ParentTextbookUnit = new Object() {
        public List<KnowledgePointInfo> getTable(String p_obj)
        {

            // Root chapter units come from the picked material, so setMaterialId must run before
            // getParentJctxList.
            String json = StringUtil.removeAnyTypeStr(RepositoryService
                    .getLearningCenterDao().findParentTextbookUnitList(
                            materialId));
            Log.i("aa", "章节根目录>>>>>>" + json);
            List<KnowledgePointInfo> TextbookUnitInfo_list = (List<KnowledgePointInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return TextbookUnitInfo_list;
        }

        public void handleTable(String m_result)
        {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                jctxFragment.setListData(result);
            }
        }
    };

    // 获取教材章节子目录
    private Object obj_ChildrenTextbook = new Object() {
        public List<KnowledgePointInfo> getTable(String p_obj)
        {

            // Child chapters are keyed by the eduCode and attributeId of the parent, the same pair
            // the back key restores.
            String json = StringUtil.removeAnyTypeStr(RepositoryService
                    .getLearningCenterDao().findChildrenTextbookList(eduCode,
                            attributeId));
            Log.i("aa", "章节根目录>>>>>>" + json);
            List<KnowledgePointInfo> TextbookUnitInfo_list = (List<KnowledgePointInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return TextbookUnitInfo_list;
        }

        public void handleTable(String m_result)
        {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                jctxFragment.setListData(result);
            }
        }
    };

    // 获取知识点根目录
    private Object obj_KnowledgePoint = new Object() {
        public List<KnowledgePointInfo> getTable(String p_obj)
        {

            // Knowledge-point roots are keyed by section and subject IDs, not by a material.
            String json = StringUtil.removeAnyTypeStr(RepositoryService
                    .getLearningCenterDao().findKnowledgePointList(sectionId,
                            subjectId));
            Log.i("aa", "知识点根目录>>>>>>" + json);
            List<KnowledgePointInfo> KnowledgePointInfo_list = (List<KnowledgePointInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return KnowledgePointInfo_list;
        }

        public void handleTable(String m_result)
        {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                zsdFragment.setListData(result);
            }
        }
    };

    // 获取知识点子目录
    private Object obj_ChildrenKnowledgePoint = new Object() {
        public List<KnowledgePointInfo> getTable(String p_obj)
        {

            String json = StringUtil
                    .removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                            .findChildrenKnowledgePointList(eduCode, attributeId));
            // The log line also prints both key values, which helps when a child query comes back
            // empty.
            Log.i("aa", "知识点子目录>>>>>>" + json + "eduCode" + eduCode
                    + "attributeId" + attributeId);
            List<KnowledgePointInfo> KnowledgePointInfo_list = (List<KnowledgePointInfo>) Json2BeanUtils
                    .Json2List(json,
                            "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return KnowledgePointInfo_list;
        }

        public void handleTable(String m_result)
        {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>) p_result;
            if (result != null && result.size() > 0)
            {
                // Child lists replace the list in the shared zsdFragment instead of pushing a new
                // fragment.
                zsdFragment.setListData(result);
            }
        }
    };

}
