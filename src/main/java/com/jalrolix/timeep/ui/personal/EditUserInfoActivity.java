/*
 * Screen where a signed-in user edits profile fields and the avatar, then saves them through one
 * remote request. onCreate binds the views, and setUpView fills them from values cached in
 * FastData. The complete menu item runs reqEditUserObj, which reads the edited views into fields
 * and sends them under the FUNCM0025 call. On success, setUpdateUser writes those same fields back
 * to FastData and broadcasts them, and the activity finishes. An avatar change goes through
 * clickAvatar, a chooser dialog, a photo picker and the crop screen, and onActivityResult turns
 * the cropped file into the Base64 string that the save uploads.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.UserInfoChangeEvent;
import com.jalrolix.timeep.support.widget.dialogs.SelectGenderDialog;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.support.widget.transformations.CropCircleTransformation;
import com.jalrolix.timeep.ui.selectphoto.CropPicActivity;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.timeep.ui.selectphoto.SelectPhotoActivity;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.EditUserInfoObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.EditUserInfoResponse;
import com.library.okhttp.request.RequestCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener to receive the camera and album choices from the photo chooser
 * dialog.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the crop screen; onActivityResult handles its result by previewing the crop
     * and encoding it.
     */
    public static final int CROP_IMG_REQUEST_CODE = 1002;
    /**
     * Request code for picking an avatar photo; it is the default value of resultCode and the one
     * clickAvatar sets.
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;
    /**
     * Request code whose result is decoded into certifyPicturePath, and only for user type 4.
     */
    public static final int CROP_IMG_CERTIFITION_CODE = 102;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.ll_username)
    RelativeLayout llUsername;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_class_edit)
    TextView tvClassEdit;
    @Bind(R.id.ll_class)
    RelativeLayout llClass;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_sex_edit)
    TextView tvSexEdit;
    @Bind(R.id.ll_sex)
    RelativeLayout llSex;
    @Bind(R.id.tv_trueName)
    TextView tvTrueName;
    @Bind(R.id.et_trueName)
    EditText etTrueName;
    @Bind(R.id.switch1)
    Switch switch1;
    @Bind(R.id.ll_feedback)
    RelativeLayout llFeedback;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    TextView etPhone;
    @Bind(R.id.ll_phone)
    RelativeLayout llPhone;
    @Bind(R.id.tv_workPlace)
    TextView tvWorkPlace;
    @Bind(R.id.et_workPlace)
    EditText etWorkPlace;
    @Bind(R.id.ll_workplace)
    RelativeLayout llWorkplace;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.ll_address)
    RelativeLayout llAddress;

    @Bind(R.id.tv_subject)
    TextView tvSubject;

    @Bind(R.id.ll_subject)
    RelativeLayout llSubject;

    /**
     * Current choice passed to SelectGenderDialog: 0 until the user picks, then 1 for male or 2
     * for female. The save reads tvSexEdit's text, not this value.
     */
    private int gender;
    private int userType;

    /**
     * Profile parsed from the stored JSON in setUpView; reqEditUserObj takes email and phone
     * number from it, so setUpView must run before a save.
     */
    UserObj userObj;
    EditUserInfoObj editUserInfoObj;

    /**
     * Values that reqEditUserObj reads from the views and keeps, so setUpdateUser can store and
     * broadcast exactly what was sent.
     */
    String nickname;
    String sex;
    String phone;
    String trueName;
    String address;
    String workPlace;
    /**
     * Base64 of the cropped avatar; it is null until a crop finishes and is sent as an empty
     * string in that case.
     */
    private String headPicturePath;

    File outFile;
    /**
     * selImageFile is the picked photo; outFile is the crop result or, when the crop returns no
     * path, the picked photo itself.
     */
    File selImageFile;
    @Bind(R.id.et_classmsg)
    TextView et_classmsg;
    String teacherCertification;


    /**
     * Request code used when opening the picker, and so the requestCode that onActivityResult
     * switches on.
     */
    int resultCode = CROP_IMG_AVATAR_CODE;
    private SelectPhotoFromDialog photoFromDialog;
    private String certifyPicturePath = "";
    private List<ImgObj> selectImgs;


    /**
     * Starts the screen with a plain intent and no extras; all initial data comes from FastData.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        // Views must be bound before setupToolbar and setUpView, because both use the bound
        // fields.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        userType = FastData.getUserType();
        setUpView();


    }

    private void setUpView() {
        String userJson = FastData.getUserObj();
        userObj = GsonUtils.gson.fromJson(userJson,
                UserObj.class);

        //显示头像
        Glide.with(EditUserInfoActivity.this)
                .load(FastData.getUserAvatar())
                .error(R.mipmap.icon_default_avatar)
                .into(ivAvatar);

        teacherCertification = FastData.getTeacherCertification();

        //老师才显示教学科目
        if (FastData.getUserType() == 4) {
            // Stays empty if anything below throws, for example when there is no stored user or no
            // teaching subject, so the row then shows a blank name.
            String subjectName = "";

            try {
                UserObj userObj = GsonUtils.jsonTobean(FastData.getUserObj(), UserObj.class);
                SubjectObj teachSubject = userObj.getTeachSubject();
                subjectName = teachSubject.getSubjectName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvSubject.setText(subjectName);

        } else {
            llSubject.setVisibility(View.GONE);
        }

        etTrueName.setText(FastData.getTrueName());

        etNickname.setText(FastData.getUserNickName());

        tvUsername.setText(FastData.getUserTrueName());

        // The phone row appears only when a phone is stored; otherwise it is hidden and its text
        // is left unset.
        if (TextUtils.isEmpty(FastData.getUserPhone())) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            etPhone.setText(FastData.getUserPhone());
        }

        etWorkPlace.setText(FastData.getOrgName());

        etAddress.setText(FastData.getAddress());

        // A stored sex of "0" shows as 男 and any other value as 女; reqEditUserObj maps the label
        // back the same way.
        tvSexEdit.setText(FastData.getSEX().equals("0") ? "男" : "女");

        // Boolean.parseBoolean returns true only for "true", ignoring case, so a missing or
        // different stored value leaves the switch off.
        switch1.setChecked(Boolean.parseBoolean(FastData.getIshidetruename()));

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        List<ClassObj> classObjList = FastData.getClassObj();
        // Each class name is appended after a space, so classes A and B give " A B" with a leading
        // space. With no classes, the field keeps its layout text.
        if (classObjList != null && classObjList.size() != 0) {
            String className = "";
            for (int i = 0; i < classObjList.size(); i++) {
                className = className + " " + classObjList.get(i).getClassName();
            }
            et_classmsg.setText(className);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_complete:
                // The keyboard is hidden before the progress dialog shows and the request starts.
                UiUtil.hideSoftInput(EditUserInfoActivity.this);
                reqEditUserObj();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Reads the edit fields, shows progress and sends every profile value in one map. A success
     * stores the values and closes the screen. A failure only shows a toast and leaves the screen
     * open for another try.
     */
    private void reqEditUserObj() {
        //昵称
        nickname = etNickname.getText().toString().trim();
        //电话
        phone = FastData.getUserPhone();
        //性别
        sex = tvSexEdit.getText().toString().trim().equals("男") ? "0" : "1";

        trueName = etTrueName.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        workPlace = etWorkPlace.getText().toString().trim();

        showProgress("正在更改用户信息，请稍等...");
        Map<String, String> param = new HashMap<>();
        param.put("userId", FastData.getUserId());

        param.put("nickName", nickname);
        param.put("email", userObj.getEmail());
        param.put("phoneNum", userObj.getTel());
        param.put("sex", sex);
        // telNum gets the stored phone rather than the etPhone view's text, while phoneNum comes
        // from the parsed profile.
        param.put("telNum", phone);
        param.put("address", address);
        // With no new avatar this sends an empty string; after a crop it carries the Base64 set in
        // onActivityResult.
        param.put("headPicBuffer", TextUtils.isEmpty(headPicturePath) ? "" : headPicturePath);

        param.put("teacherImgBuffer", "");
        param.put("company", workPlace);
        param.put("brief", FastData.getUserBrief());
        param.put("trueName", trueName);

        // Builds the call from the function code and the map, applies the library's scheduler
        // transformer, then subscribes with a success consumer and an error consumer.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0025", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {

                                   // An anonymous TypeToken keeps the generic argument, which a
                                   // plain class literal would lose, so Gson can build the nested
                                   // EditUserInfoResponse.
                                   Type type = new TypeToken<BaseHttpResponse<EditUserInfoResponse>>() {
                                   }.getType();
                                   BaseHttpResponse<EditUserInfoResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                                   EditUserInfoResponse response = httpResponse.getSvcCont();
                                   // Progress is dismissed before the branch, so both outcomes
                                   // close it.
                                   dismissProgress();

                                   if (response.success()) {
                                       editUserInfoObj = response.getData();
                                       // Runs before the event is posted and the screen finishes,
                                       // so FastData already holds the new values by then.
                                       setUpdateUser();
                                       //通知修改了个人信息
                                       EventBus.getDefault().post(new UserInfoChangeEvent());

                                       finish();
                                   } else {
                                       showToast("更新失败!");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   dismissProgress();
                                   showToast("更新失败!");
                               }
                           }

                );

        addSubscription(disposable);
    }

    /**
     * 个人信息更新成功后保存到本地并发送广播
     */
    private void setUpdateUser() {

        // A null picture keeps the stored avatar; only a returned picture replaces it.
        if (editUserInfoObj.getHeadPicture() != null) {
            FastData.setUserAvatar(editUserInfoObj.getHeadPicture());
        }

        // The certification picture is stored only for user type 4, the same type that sees the
        // subject row.
        if (FastData.getUserType() == 4) {
            if (editUserInfoObj.getCertifyPicture() != null) {
                FastData.setTeacherCertification(editUserInfoObj.getCertifyPicture());
            }
        }

        // These fields were set by reqEditUserObj just before the request, so they hold exactly
        // what was sent.
        FastData.setUserNickName(nickname);
        FastData.setUserSex(sex);
        FastData.setUserTel(phone);
        FastData.setTrueName(trueName);
        FastData.setaddress(address);
        FastData.setorgName(workPlace);
        // The switch state is saved as "true" or "false", the form that setUpView parses back.
        FastData.setIshidetruename(String.valueOf(switch1.isChecked()));
        Intent intent = new Intent();
        intent.setAction("com.time.eb.student.change_information_broadcast");
        // A null or empty picture becomes "", so receivers always get a string for the avatar.
        intent.putExtra("avatar", TextUtils.isEmpty(editUserInfoObj.getHeadPicture()) ? "" : editUserInfoObj.getHeadPicture());
        intent.putExtra("nickName", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("phone", phone);
        intent.putExtra("trueName", trueName);
        intent.putExtra("address", address);
        intent.putExtra("workPlace", workPlace);
        intent.putExtra("isShow", String.valueOf(switch1.isChecked()));
        sendBroadcast(intent);
    }

    public void clickGender(View view) {
        // The dialog opens with the current gender, which is 0 before any pick.
        SelectGenderDialog dialog = SelectGenderDialog.newInstance(gender);
        dialog.setOnGenderClickListener(new SelectGenderDialog.OnGenderClickListener() {
            @Override
            public void onMaleClick() {
                // The label set in each branch is what reqEditUserObj compares with 男 to choose
                // "0" or "1".
                gender = 1;
                tvSexEdit.setText(R.string.male);
            }

            @Override
            public void onFemaleClick() {
                gender = 2;
                tvSexEdit.setText(R.string.female);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    public void clickAvatar(View view) {
        // Reset to the avatar code so the picker result reaches the avatar branch of
        // onActivityResult.
        resultCode = CROP_IMG_AVATAR_CODE;
        // The dialog is created once and reused; clickCamera and clickAlbum rely on it existing so
        // they can dismiss it.
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(), "dialog");

    }

    /**
     * 拍照
     */
    public void clickCamera() {
        photoFromDialog.dismiss();
        // Passes resultCode as the request code, so the picked photo returns to the matching
        // branch of onActivityResult.
        SelectPhotoActivity.open4Result(EditUserInfoActivity.this, new ArrayList(), 1, resultCode, true);
    }

    /**
     * 查看相册
     */
    public void clickAlbum() {
        photoFromDialog.dismiss();
        PhotoAlbumActivity.open4Result(EditUserInfoActivity.this, new ArrayList<ImgObj>(), 1, resultCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data are ignored, leaving the current avatar and its
        // Base64 unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 拍头像
                case CROP_IMG_AVATAR_CODE:
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    // Only the first selected photo is used, and it is kept as a fallback in case
                    // the crop returns no path.
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    // The crop screen reports back under CROP_IMG_REQUEST_CODE, which lands in the
                    // third branch below.
                    CropPicActivity.openForResult(EditUserInfoActivity.this, selectPhotos.get(0),
                            1, 1, 150, 150, CROP_IMG_REQUEST_CODE);
                    break;
                //老师证书
                case CROP_IMG_CERTIFITION_CODE:
                    List<ImgObj> certifyPhotos = data.getParcelableArrayListExtra("select_photos");
                    selectImgs = certifyPhotos;
                    Bitmap certifyBitmap = BitmapFactory.decodeFile(selectImgs.get(0).getLocalPath());
                    if (FastData.getUserType() == 4) {
                        certifyPicturePath = com.library.common.utils.ImageUtil.bitmapToBase64(certifyBitmap);
                    }
                    break;
                // 切割头像
                case CROP_IMG_REQUEST_CODE:
                    String outPath = data.getStringExtra("crop_path");
                    // An empty crop path falls back to the uncropped photo, so the preview and the
                    // upload still have a file.
                    if (TextUtils.isEmpty(outPath)) {
                        outFile = selImageFile;
                    } else {
                        outFile = new File(outPath);
                    }
                    // Glide shows the image as a circle in ivAvatar, with the launcher icon if
                    // loading fails.
                    Glide.with(EditUserInfoActivity.this)
                            .load(outFile)
                            .error(R.mipmap.ic_launcher)
                            .bitmapTransform(new CropCircleTransformation(this))
                            .into(ivAvatar);
                    // The Base64 that is uploaded is decoded from outFile, the same file the
                    // preview shows.
                    Bitmap bitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath());
                    headPicturePath = com.library.common.utils.ImageUtil.bitmapToBase64(bitmap);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Routes the chooser dialog's two options by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_camera:
                clickCamera();
                break;

            case R.id.tv_ablum:
                clickAlbum();
                break;
        }
    }
}
