/*
 * Shows a two-page tablet home screen with the user's nickname and avatar, and on creation starts
 * background work. That work covers a permission request that sets up the X5 web environment, a
 * notification-settings prompt, an update check, and a class-list request whose filtered result is
 * written back into the stored user object. ButterKnife fills the view fields in onCreate before
 * anything touches them. The RxJava subscriptions are handed to addSubscription from BaseActivity.
 * The arrow images beside the pager swap as pages are selected, and leaving by the back key takes
 * two presses within two seconds.
 */
package com.jalrolix.timeep.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.base.model.NewVersionObj;
import com.jalrolix.timeep.base.response.NewVersionResponse;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.IpadMainStep1Fragment;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.IpadMainStep2Fragment;
import com.jalrolix.timeep.ui.personal.PersonalActivity;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.UserObj;
import com.library.okhttp.entity.ClassBeanData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpadMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, which isExit
     * treats as a first press.
     */
    private long lastPressedTime;
    /**
     * Taken from the "personal" extra in onCreate; false when the intent lacks it.
     */
    private boolean personal;
    /**
     * Assigned in onCreate, so it holds the most recently created instance.
     */
    public static Activity ipadMainActivity;

    /**
     * This field and the five below are filled by ButterKnife.bind in onCreate; they are null
     * before that.
     */
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_img)
    ImageView teacher_img;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.viewpager_left)
    ImageView viewpager_left;
    @Bind(R.id.viewpager_right)
    ImageView viewpager_right;
    @Bind(R.id.ll_personal)
    LinearLayout ll_personal;



    /**
     * Retries made after failed class-list requests; reqStudentClass retries only while it is
     * below 5, and it is never reset.
     */
    private int count;

    public static void start(Context c) {
        c.startActivity(new Intent(c, IpadMainActivity.class));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be launched from a context that is not an
     * activity, and passes the count as "msgCount".
     */
    public static void start(Context c, int tag) {
        Intent intent = new Intent(c, IpadMainActivity.class);
        intent.putExtra("msgCount", tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the existing task, so this activity becomes its
     * root; personal is read back in onCreate.
     */
    public static void start(Context c, boolean personal) {
        Intent intent = new Intent();
        intent.putExtra("personal", personal);
        intent.setClass(c, IpadMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }

    /**
     * Same task-clearing launch as above, carrying the notice, log id and subject id as string
     * extras.
     */
    public static void start(Context c, String notice, String logId, String subjectValue) {
        Intent intent = new Intent();
        intent.putExtra("notice", notice);
        intent.putExtra("id", logId);
        intent.putExtra("subjectId", subjectValue);
        intent.setClass(c, IpadMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ipadMainActivity = this;
        Utils.setStatusBarTransparent(activity);
        setContentView(R.layout.ipad_activity_main);
        // Must follow setContentView so the bound ids exist, and precede the next line, which
        // dereferences ll_personal.
        ButterKnife.bind(this);
        ll_personal.setOnClickListener(this);


        personal = getIntent().getBooleanExtra("personal", false);
        String nickName = FastData.getUserNickName();
        teacher_name.setText(nickName);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalrolix.timeep.running_msg_get_action");
        // Loads the avatar now; onResume loads it again, so a change made on another screen shows
        // on return.
        setUpAvatar();
        // Also runs checkPush, which can open the notification dialog.
        checkPermission();

        // Both requests run asynchronously; each registers its subscription through
        // addSubscription.
        checkUpdate();
        reqStudentClass();

        PagerAdapter mAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does
        // not recreate either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("@@##","+++++position111"+position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("@@##","+++++position222"+position);
                // Position 0 gives the left indicator gdt_mr and the right gdt_xz; position 1
                // swaps them. The images change only when a page is selected.
                if(position == 0){
                    viewpager_left.setImageResource(R.mipmap.gdt_mr);
                    viewpager_right.setImageResource(R.mipmap.gdt_xz);
                }else if(position == 1){
                    viewpager_left.setImageResource(R.mipmap.gdt_xz);
                    viewpager_right.setImageResource(R.mipmap.gdt_mr);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("@@##","+++++state"+state);
            }
        });

    }


    /**
     * Fetches the user's classes with service code FUNCM0165, keeps those whose name lacks 届, and
     * stores them as the classes of the cached user object. A thrown error triggers another call
     * while count is 0 through 4, so at most six requests go out over the activity's life.
     */
    private void reqStudentClass() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0165", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(r -> {
                    ApiResponse<ClassBeanData> response = new Gson().fromJson(r, new TypeToken<ApiResponse<ClassBeanData>>() {
                    }.getType());
                    // Only a success response updates storage; an unsuccessful response ends here
                    // with no retry, unlike a thrown error.
                    if (response.getSvcCont().success()) {
                        List<ClassObj> classObjList = response.getSvcCont().getData();
                        List<ClassObj> classObjs_t = new ArrayList<>();
                        for (int i = 0; i < classObjList.size(); i++) {
                            // Keeps a class only if its name lacks 届; for example, names "A班" and
                            // "B届" leave only "A班".
                            if (!classObjList.get(i).getClassName().contains("届")) {
                                classObjs_t.add(classObjList.get(i));
                            }

                        }
                        // Reads, changes and rewrites the stored user JSON, so every other field
                        // of the user object is kept and only the class list is replaced.
                        String userObjStr = FastData.getUserObj();
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                        userObj.setClasses(classObjs_t);
                        String userObjJson = new Gson().toJson(userObj);
                        FastData.putUserObj(userObjJson);
                    }
                }, throwable -> {
                    if (count < 5) {
                        reqStudentClass();
                        count++;
                    }

                });
        addSubscription(subscription);
    }

    /**
     * Asks the server for the latest version and shows a download dialog when it is newer than the
     * built-in 2.9.1. Versions are compared by stripping the dots and reading the digits as one
     * integer, so "2.10.0" becomes 2100, which exceeds 291.
     */
    private void checkUpdate() {
        Disposable disposable = ApiNew.updateVersion("1")
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        NewVersionResponse newVersionResponse = GsonUtils.jsonTobean(s, NewVersionResponse.class);
                        if (newVersionResponse.success()) {
                            String resversion = newVersionResponse.getData().getVersion().replace(".", "");
                            int i_resversion = Integer.valueOf(resversion);
                            String version = "2.9.1".replace(".", "");
                            int i_version = Integer.valueOf(version);
                            // Both tests must pass: the digit strings differ and the server number
                            // is larger. For example, server "2.9.2" gives 292 > 291 and shows the
                            // dialog.
                            if (!TextUtils.equals(resversion, version) && i_version < i_resversion) {
                                UIData uiData = UIData.create();
                                uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                                NewVersionObj versionObj = newVersionResponse.getData();


                                uiData.setDownloadUrl(versionObj.getDownloadUrl());
                                // Replaces each literal "/n" in the server text; in the
                                // replacement the escaped backslash yields a plain newline.
                                uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                                DownloadBuilder builder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(uiData);
                                builder.setForceRedownload(true);
                                // A force-update listener is set only when the server flag equals
                                // 1.
                                if (newVersionResponse.getData().getForceUpdate() == 1) {
                                    builder.setForceUpdateListener(() -> {
                                    });
                                }
                                // Starts the version dialog and download with this activity as the
                                // context.
                                builder.excuteMission(IpadMainActivity.this);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed check ends silently; nothing is shown and nothing is retried.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Requests camera and storage permissions together. RxPermissions emits one boolean, true only
     * when all three are granted, and only then is the X5 environment set up. checkPush runs
     * straight away and does not wait for the permission result.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {

                    if (granted) {
                        QbSdk.initX5Environment(IpadMainActivity.this, null);
                    }
                });
        //消息通知
        checkPush();
    }


    /**
     * When notifications are disabled, shows a dialog whose positive button cancels it and opens
     * the notification settings screen that suits the OS level; the negative button only cancels.
     */
    private void checkPush() {
        NotificationManagerCompat from = NotificationManagerCompat.from(this);
        boolean isEnabled = from.areNotificationsEnabled();
        if (!isEnabled) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton("去设置",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent();
                                    // Levels are tested from newest down. O and later use the
                                    // standard package extra, Lollipop up to O uses app_package
                                    // and app_uid extras, and KitKat plus levels from ICS MR1 up
                                    // to Lollipop open the app details screen instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra("app_package", getPackageName());
                                        intent.putExtra("app_uid", getApplicationInfo().uid);
                                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory("android.intent.category.DEFAULT");
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    }
                                    startActivity(intent);
                                }
                            }).create();

            // getButton returns the buttons only once the dialog is shown, so the colour calls
            // must follow show.
            dialog.show();
            //自定义颜色就还是得getButton
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes Glide loading for this screen and reloads the avatar, so an avatar changed
        // elsewhere appears on return.
        Glide.with(this).resumeRequests();
        setUpAvatar();
    }

    /**
     * Loads the stored avatar centre-cropped into teacher_img, with head_image shown when the load
     * fails.
     */
    private void setUpAvatar() {
        Log.e("@@##","++++++setUpAvatar");
        Glide.with(this)
                .load(FastData.getUserAvatar())
                .error(R.mipmap.head_image)
                .centerCrop()
                .into(teacher_img);
        Log.e("@@##","++++++222");
    }

    @Override
    public void onBackPressed() {
        if (isExit()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only for a press within 2000 ms of the recorded one. Otherwise it records the
     * time and shows the toast. For example, presses at 5000 and 6500 ms exit, while presses at
     * 5000 and 7500 ms just restart the window.
     */
    private boolean isExit() {
        boolean isExit = false;
        if (0 != lastPressedTime && System.currentTimeMillis() - lastPressedTime <= 2000) {
            isExit = true;
        } else {
            lastPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击退出应用！", Toast.LENGTH_SHORT).show();
        }
        return isExit;
    }


    /**
     * Only ll_personal is routed, to PersonalActivity; the user type is read and logged but does
     * not affect the route.
     */
    @Override
    public void onClick(View view) {
        Log.e("@@##","++++++onClick");
        int userType = FastData.getUserType();
        Log.e("@@##","++++++userType"+userType);
        switch (view.getId()) {
            case R.id.ll_personal:
                Log.e("@@##","++++++ll_personal");
                PersonalActivity.start(activity);
                break;
        }
    }

    /**
     * Supplies the two fixed pages. getItem returns null for any position other than 0 or 1, and a
     * count of 2 keeps the pager from asking for one.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("@@##","+++++position"+position);
            return position == 0 ? IpadMainStep1Fragment.newInstance() : position == 1 ? IpadMainStep2Fragment.newInstance() : null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
