/*
 * Runs the first step of publishing a flipped-classroom course. The user picks a stage, grade,
 * subject and textbook chapter, enters a class-hour count, can pick a cover photo and content, and
 * then moves on to step 2. Selection screens opened from here report back through the static
 * setSelectStr, showChapter and showContent methods. These write into static TextView references
 * captured by stepView and into static fields that the next step reads. onClick enforces the order
 * stage, grade, subject, chapter, and onCreate also refreshes the stored user's class list from
 * the server.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumIpadActivity;
import com.jalrolix.timeep.ui.selectphoto.SelectPhotoIpadActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MFlippedPublishStep1Activity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.edit_name)
    EditText edit_name;
    @Bind(R.id.edit_classtime)
    EditText edit_classtime;

    /**
     * These six views are static so that other screens can update them through the static setters
     * below. They are captured in stepView and cleared in onDestroy.
     */
    public static TextView edit_level;
    public static String editLevel = "";

    public static TextView edit_type;
    public static String editType = "";

    public static TextView edit_grade;
    public static String editGrade = "";

    public static TextView edit_chapter;
    public static String editChapter = "";

    public static TextView edit_classface;
    public static TextView edit_content;

    @Bind(R.id.rl_pre)
    TextView rl_pre;
    @Bind(R.id.rl_next)
    TextView rl_next;

    /**
     * publishType is assigned only after startActivity returns. stepView reads it when the screen
     * is created, and only "1" or "2" changes the title.
     */
    public static void start(Context context, String ptype) {
        Intent intent = new Intent(context, MFlippedPublishStep1Activity.class);
        context.startActivity(intent);
        publishType = ptype;
    }

    // 保存图片修剪后返回的界面的requestCode
    int photoRequestCode = CROP_IMG_AVATAR_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id used in stepView and by the binder, because the later
        // lookups do not depend on which layout was chosen.
        if (Utils.isPad2(activity)) {
            Log.e("@@##", "+++++++ispad+++mfc");
            setContentView(R.layout.activity_ipad_publish_step1);
            ButterKnife.bind(this);
        } else {
            setContentView(R.layout.activity_mflipped_publish);
            ButterKnife.bind(this);
        }
        initHead();
        stepView();
        reqTeacherClass();
    }

    @Override
    protected void onDestroy() {
        // Clears the static views only if they still belong to this instance's layout. A newer
        // instance that has already re-captured them therefore keeps its references when an older
        // one is destroyed.
        if (edit_level != null && edit_level == findViewById(R.id.edit_level)) {
            edit_level = null;
            edit_type = null;
            edit_grade = null;
            edit_chapter = null;
            edit_classface = null;
            edit_content = null;
        }
        super.onDestroy();
    }

    /**
     * Captures the static views from the layout inflated in onCreate, so it must run after
     * setContentView. Every selector and both footer buttons route clicks to onClick.
     */
    private void stepView() {
        // step1
        edit_level = (TextView) findViewById(R.id.edit_level);
        edit_type = (TextView) findViewById(R.id.edit_type);
        edit_grade = (TextView) findViewById(R.id.edit_grade);
        edit_chapter = (TextView) findViewById(R.id.edit_chapter);
        edit_classface = (TextView) findViewById(R.id.edit_classface);
        edit_content = (TextView) findViewById(R.id.edit_content);

        edit_level.setOnClickListener(this);
        edit_type.setOnClickListener(this);
        edit_grade.setOnClickListener(this);
        edit_chapter.setOnClickListener(this);
        edit_classface.setOnClickListener(this);
        edit_content.setOnClickListener(this);

        rl_pre.setOnClickListener(this);
        rl_next.setOnClickListener(this);

        if ("1".equals(publishType)) {
            tv_action_title.setText("发布同步课程");
        } else if ("2".equals(publishType)) {
            tv_action_title.setText("发布专题课程");
        }
    }

    /**
     * Chapter and book selection state filled by showChapter and passed unchanged to step 2 on
     * rl_next.
     */
    public static String bookId;
    public static String bookTitle;
    public static String testType;
    public static String nodeId;
    public static int nodeLeafId;
    public static String nodeTitle;
    public static String publishType;

    /**
     * A field counts as unselected when its text is empty or still equals its placeholder prompt.
     * Each selector checks the fields before it in the order stage, grade, subject, chapter, and
     * shows a toast for the first one still missing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_level:
                doStartSelectLevel(0);
                break;
            case R.id.edit_type:
                // The subject picker opens as tab 2, but only after both stage and grade hold real
                // values.
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    if (!"".equals(edit_grade.getText().toString()) && !"请选择年级".equals(edit_grade.getText().toString())) {
                        doStartSelectLevel(2);
                    } else {
                        Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit_grade:
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    doStartSelectLevel(1);
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit_chapter:
                // The chapter picker is opened with this class's simple name as the caller tag, so
                // it can route its result back to showChapter.
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    if (!"".equals(edit_grade.getText().toString()) && !"请选择年级".equals(edit_grade.getText().toString())) {
                        if (!"".equals(edit_type.getText().toString()) && !"请选择学科".equals(edit_type.getText().toString())) {
                            SelectChapterActivity.start(mContext, "MFlippedPublishStep1Activity");
                        } else {
                            Toast.makeText(mContext, "请先选择学科！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit_classface:
                // Reset each time so the picker result is routed to CROP_IMG_AVATAR_CODE.
                photoRequestCode = CROP_IMG_AVATAR_CODE;
                // 拍摄照片或从相册选择图片
                if (photoFromDialog == null) {
                    // The dialog is created once and reused on later cover clicks.
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                // Its tv_camera and tv_ablum buttons then arrive in this same onClick.
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.edit_content:
                // 展示输入内容页面
                EditContentActivity.start(mContext);
                break;
            case R.id.rl_pre:
                finish();
                break;
            case R.id.rl_next:
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    if (!"".equals(edit_grade.getText().toString()) && !"请选择年级".equals(edit_grade.getText().toString())) {
                        if (!"".equals(edit_type.getText().toString()) && !"请选择学科".equals(edit_type.getText().toString())) {
                            if (!"".equals(edit_chapter.getText().toString()) && !"请选择教材章节".equals(edit_chapter.getText().toString())) {
                                // The class-hour count is passed on as raw text. It is only
                                // checked for being non-empty, not parsed as a number.
                                String numStr = edit_classtime.getText().toString();
                                if (!numStr.isEmpty()) {
                                    Log.e("@@##", "++++++numStr" + numStr);
                                    // mPhaseObj, mSubjectObj and the book and node fields come
                                    // from the last showChapter call.
                                    MFlippedPublishStep2Activity.start(mContext, publishType, numStr, mPhaseObj, mSubjectObj, bookId, bookTitle, nodeId, nodeLeafId, testType, nodeTitle);
                                } else {
                                    Toast.makeText(mContext, "请输入课时数！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "请先选择教材章节！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请先选择学科！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_camera:
                //自定义拍照界面
                clickCamera();
                break;
            case R.id.tv_ablum:
                //自定义从相册中选择照片界面
                clickAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * 从照片或相册中选择
     */
    private SelectPhotoFromDialog photoFromDialog;

    File selImageFile;
    File outFile;


    /**
     * 进行拍照,在ipad中自定义相机
     */
    public void clickCamera() {
        // Relies on photoFromDialog already existing, which holds because this method is reached
        // only from the dialog's own button.
        Log.e("@@##", "++++++clickCamera");
        photoFromDialog.dismiss();
        // Passes an empty preselection list and a limit of 1. The result comes back in
        // onActivityResult under photoRequestCode.
        SelectPhotoIpadActivity.open4Result(this, new ArrayList(), 1, photoRequestCode, true);
    }

    /**
     * 进行自定义相册选择
     */
    public void clickAlbum() {
        Log.e("@@##", "++++++clickAlbum");
        photoFromDialog.dismiss();
        // Same contract as clickCamera, with this class's name as the caller tag.
        PhotoAlbumIpadActivity.open4Result(this, new ArrayList<ImgObj>(),
                1, photoRequestCode, "MFlippedPublishStep1Activity");
    }

    // 头像图片裁剪完成后的返回值
    public static final int CROP_IMG_AVATAR_CODE = 100;
    // 学职证件照图片裁剪完成后的返回值
    public static final int CROP_IMG_CERTIFITION_CODE = 102;
    // 图片修剪界面返回
    public static final int CROP_IMG_REQUEST_CODE = 1002;
    // 选择年级界面返回
    public static final int CROP_SELECT_LEVEL_CODE = 103;

    /**
     * Results are ignored unless they are RESULT_OK and carry data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CROP_IMG_AVATAR_CODE:
                    Log.e("@@##", "++++++11111");
                    List<ImgObj> selectPhotos = data
                            .getParcelableArrayListExtra("select_photos");
                    // Only the first selected photo is used, which matches the limit of 1 passed
                    // to the pickers.
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    Log.e("@@##", "++++++selImageFile" + selImageFile);
                    // Only the label changes here. The file stays in selImageFile and is not
                    // uploaded by this class.
                    edit_classface.setText("已上传");
                    edit_classface.setTextColor(Color.parseColor("#333333"));
                    break;
                case CROP_IMG_CERTIFITION_CODE:
                    Log.e("@@##", "++++++22222");
                    List<ImgObj> certifyPhotos = data
                            .getParcelableArrayListExtra("select_photos");
                    // Keeps the whole list, but only the first image is decoded.
                    selectImgs = certifyPhotos;
                    Bitmap bitmap = BitmapFactory
                            .decodeFile(certifyPhotos.get(0).getLocalPath());
                    // The certificate image is encoded only for USERTYPE_TEACH; otherwise
                    // certifyPicturePath stays "".
                    if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
                        certifyPicturePath = ImageUtil.bitmapToBase64(bitmap);
                    }
                    Log.e("@@##", "++++++certifyPicturePath" + certifyPicturePath);
                    break;
                case CROP_IMG_REQUEST_CODE:
                    Log.e("@@##", "++++++33333");
                    // If the crop path is empty, the uncropped selImageFile is used instead. If
                    // that is also null, decodeFile receives a null path.
                    String outPath = data.getStringExtra("crop_path");
                    // 修剪图片失败就执行原图片文件;
                    if (TextUtils.isEmpty(outPath)) {
                        outFile = selImageFile;
                    } else {
                        outFile = new File(outPath);
                    }
                    Bitmap headBitmap = BitmapFactory.decodeFile(outFile == null ? null : outFile.getPath());
                    // Stores the cropped image as a Base64 string in headPicturePath.
                    headPicturePath = ImageUtil.bitmapToBase64(headBitmap);
                    Log.e("@@##", "++++++headPicturePath" + headPicturePath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * certifyPicturePath starts as an empty string, so it reads "" until a certificate image is
     * encoded for a teacher user.
     */
    private List<ImgObj> selectImgs;// 已选择的图片
    private String certifyPicturePath = "";
    private String headPicturePath;

    /**
     * itemNum picks the tab to open: 0 for stage, 1 for grade and 2 for subject, as called from
     * onClick.
     */
    private void doStartSelectLevel(int itemNum) {
        editLevel = edit_level.getText().toString();
        editType = edit_type.getText().toString();
        editGrade = edit_grade.getText().toString();

        // Placeholder prompts are turned into "" so the picker receives only real selections. For
        // example, text showing "请选择年级" is sent as an empty grade.
        if ("请选择学段".equals(editLevel)) {
            editLevel = "";
        }
        if ("请选择年级".equals(editGrade)) {
            editGrade = "";
        }
        if ("请选择学科".equals(editType)) {
            editType = "";
        }

        MFlippedPublishSelectLevelActivity.start(mContext, editLevel, editGrade, editType, itemNum, "MFlippedPublishStep1Activity");
    }

    /**
     * 获取老师的班级列表，并更新本地保存的用户信息
     */
    private void reqTeacherClass() {
        // Started from onCreate. Its result updates only stored user data, not this screen.
        Log.e("@@##", "+++++++requestTeacherClass");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", FastData.getUserId());
        // The response arrives as a JSON string on the schedulers that SchedulersCompat applies.
        // Errors go to the empty consumer, so a failed request changes nothing.
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "++++++++response" + response);
                    Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    Log.e("@@##", "++++++++httpResponse" + httpResponse);
                    // getSvcCont is dereferenced directly, so a parse that yields null throws
                    // inside the subscriber.
                    List<ClassObj> classObjList = httpResponse.getSvcCont().getData();
                    Log.e("@@##", "+++++classObjList" + classObjList);
                    // An empty or null list leaves the stored user object untouched rather than
                    // clearing its classes.
                    if (classObjList != null && classObjList.size() > 0) {
                        String userObjStr_1 = FastData.getUserObj();
                        Log.e("@@##", "++++++++userOBjStr" + userObjStr_1);
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr_1, UserObj.class);
                        Log.d("@@##", "++++++++userObj" + userObj);
                        // Replaces the stored user's classes with the fresh list, then writes the
                        // whole user back as JSON.
                        userObj.setClasses(classObjList);
                        userObjJson = new Gson().toJson(userObj);
                        Log.e("@@##", "++++++userObjJson" + userObjJson);
                        FastData.putUserObj(userObjJson);
                    }
                }, throwable -> {
                });
        // The Disposable is handed to BaseActivity through addSubscription.
        addSubscription(subscribe);
    }

    public String userObjJson;

    /**
     * Last values from the level picker: index 0 is stage, 1 is grade and 2 is subject. Note that
     * grade comes before subject.
     */
    public static String[] selectStr = new String[3];
    public static String selectSection = "";

    /**
     * Set by showChapter and forwarded to step 2.
     */
    public static PhaseObj mPhaseObj;
    public static SubjectObj mSubjectObj;

    /**
     * Expects an array of at least three entries in the order stage, grade, subject. The array is
     * stored even when no screen is showing.
     */
    public static void setSelectStr(String[] str) {
        selectStr = str;
        // edit_level is null after onDestroy. Only this one field is checked before the others are
        // used.
        if (edit_level == null) {
            return;
        }
        // Index 1 fills the grade view and index 2 fills the subject view, matching the order in
        // selectStr.
        edit_level.setText(selectStr[0]);
        edit_grade.setText(selectStr[1]);
        edit_type.setText(selectStr[2]);

        if (Utils.isPad2(activity)) {
            edit_level.setTextColor(Color.parseColor("#333333"));
            edit_type.setTextColor(Color.parseColor("#333333"));
            edit_grade.setTextColor(Color.parseColor("#333333"));
        } else {
            edit_level.setTextColor(Color.parseColor("#333333"));
            edit_type.setTextColor(Color.parseColor("#333333"));
            edit_grade.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Called by the chapter picker. It records the chapter text and every book and node value that
     * rl_next later passes to MFlippedPublishStep2Activity.
     */
    public static void showChapter(String str, PhaseObj phaseObj, SubjectObj subjectObj, String id, String title, String nId, int nLeafId, String type, String nTitle) {
        Log.e("@@##", "++++++str" + str);
        Log.e("@@##", "++++++title" + title);
        Log.e("@@##", "++++++nId" + nId);
        Log.e("@@##", "++++++type" + type);
        Log.e("@@##", "++++++nTitle" + nTitle);
        selectSection = str;
        if (edit_chapter != null) {
            edit_chapter.setText(selectSection);
        }
        // editChapter mirrors the chapter text even when the view is gone.
        editChapter = selectSection;

        if (edit_chapter == null) {
            // The screen is gone; only the stored values below are kept.
        } else if (Utils.isPad2(activity)) {
            edit_chapter.setTextColor(Color.parseColor("#333333"));
        } else {
            edit_chapter.setTextColor(Color.parseColor("#333333"));
        }
        // These assignments run whether or not the screen still exists, so step 2 can still read
        // them.
        mPhaseObj = phaseObj;
        mSubjectObj = subjectObj;
        bookId = id;
        bookTitle = title;
        testType = type;
        nodeId = nId;
        nodeLeafId = nLeafId;
        nodeTitle = nTitle;
    }

    /**
     * Called when the content editor returns its text. Nothing is stored when the screen is gone,
     * unlike showChapter.
     */
    public static void showContent(String content) {
        if (edit_content == null) {
            return;
        }
        edit_content.setText(content);
        edit_content.setTextColor(Color.parseColor("#333333"));
    }


}
