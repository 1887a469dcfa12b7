/*
 * Builds the personal-account screen. It shows the nickname, avatar, a masked phone number, score
 * and e-money balances fetched from the server, the size of local caches and an orientation-lock
 * switch. onCreateView binds the views, fills them from FastData and starts a background
 * cache-size task. onResume refreshes the phone label and the balances, and event-bus messages
 * trigger the same refreshes. The latest balance payload is kept in `data`, which the e-money and
 * schoolbag taps need before they open anything. Row taps open other activities, check for a new
 * version, clear caches, or log out after a confirmation dialog.
 */
package com.jalrolix.timeep.ui.personal;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.base.model.NewVersionObj;
import com.jalrolix.timeep.base.response.NewVersionResponse;
import com.jalrolix.timeep.support.events.EPayCompleteEvent;
import com.jalrolix.timeep.support.events.RechargeCardEvent;
import com.jalrolix.timeep.support.events.UserInfoChangeEvent;
import com.jalrolix.timeep.support.utils.AppUtilInit;
import com.jalrolix.timeep.support.utils.StorageUtil;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.support.widget.dialogs.ShareDialog;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.jalrolix.timeep.ui.utils.DataCleanManager;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.TFDialog;
import com.retech.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class PersonalFragment extends BaseFragment implements IEventBus,
        View.OnTouchListener {
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_ecoin)
    TextView tvEcoin;
    @Bind(R.id.rl_my_ecoin)
    RelativeLayout rlMyEcoin;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_logo)
    TextView tvLogo;
    @Bind(R.id.tv_personInfo)
    TextView tvPersonInfo;
    @Bind(R.id.rl_electric_schoolbag)
    RelativeLayout rlElectricSchoolbag;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_detect_version)
    RelativeLayout rlDetectVersion;
    @Bind(R.id.rl_about_school)
    RelativeLayout rlAboutSchool;
    @Bind(R.id.tv_cache_number)
    TextView tvCacheNumber;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @Bind(R.id.bg_default)
    ImageView bgDefault;
    @Bind(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @Bind(R.id.tv_ecoin_number)
    TextView tvEcoinNumber;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_phonenum)
    TextView tvPhonenum;
    @Bind(R.id.rl_my_integral)
    RelativeLayout rlMyIntegral;
    @Bind(R.id.sw_screen_switch)
    Switch swScreenSwitch;
    @Bind(R.id.btn_exit)
    Button btnExit;//退出登录按钮


    /**
     * Read from FastData in onCreateView, where the value 3 is the only one that shows the
     * schoolbag row.
     */
    private int userType;//用户类型

    /**
     * Supplies the version text in the APK file name that getDownloadRequest builds.
     */
    private NewVersionObj updateModule;

    /**
     * Attaches an empty arguments Bundle, so getArguments returns a bundle rather than null.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The last balance payload from a successful reply. It stays null until then, and clickMyEcoin
     * and clickElectricSchoolbag do nothing while it is null.
     */
    private ECoinScoreData.ECoinScore data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false so the container can attach it.
        // ButterKnife.bind has to run before the lines below, because they all use the bound
        // fields.
        View v = inflater.inflate(R.layout.layout_personal, container, false);
        ButterKnife.bind(this, v);
        userType = FastData.getUserType();
        // GONE rather than INVISIBLE, so the row takes no space for other user types.
        rlElectricSchoolbag.setVisibility(userType == 3 ? View.VISIBLE : View.GONE);
        setUpAvatar();
        // A fresh task object is needed on every view creation, because an AsyncTask instance can
        // be executed only once.
        new CacheSizeTask().execute();
        return v;
    }

    @Override
    public void onResume() {
        // The phone label is rebuilt on every resume from the stored number. It is masked only
        // when the number is exactly 11 characters: the first 3 characters, then "****", then
        // characters 7 to 10, so "12345678901" shows as "123****8901". Other lengths leave the
        // label as it was.
        if (FastData.getUserPhone().length() == 11) {
            String userPhone = FastData.getUserPhone();
            tvPhonenum.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11));
        }
        // Balances are requested on each resume, so the numbers are refreshed whenever the screen
        // returns.
        reqECoinAndIntegral2();
        super.onResume();
    }

    private void setUpAvatar() {
        tvLogo.setText(FastData.getUserNickName());
        Glide.with(getActivity()).load(FastData.getUserAvatar()).error(R.mipmap.icon_default_avatar).centerCrop()
                .into(ivLogo);
        if (FastData.getUserPhone().length() == 11) {
            String userPhone = FastData.getUserPhone();
            tvPhonenum.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11));
        }

        // Restoring the saved choice through setChecked triggers the screenSwitch listener
        // whenever the state actually changes, which requests the matching orientation again.
        swScreenSwitch.setChecked(FastData.getChangeCurrentScreenDirection());
    }

    /**
     * Posts a JSON request holding only the user id under its service code, then parses the reply
     * as ApiResponse<ECoinScoreData>. The labels and `data` are updated only when svcCont is
     * present, reports success() and carries non-null data. On any other reply, or on an error
     * (which the empty consumer swallows), the previous numbers and `data` stay unchanged.
     */
    private void reqECoinAndIntegral2() {
        Map<Object, Object> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        AppRequest request = new AppRequest(map, "FUNCM0021");
        Disposable disposable = ApiRequest.getInstance().getApiService()
                .httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        GsonUtils.beanToJson(request)))
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ApiResponse<ECoinScoreData> data = new Gson().fromJson(response,
                                new TypeToken<ApiResponse<ECoinScoreData>>() {
                                }.getType());
                        if (data.getSvcCont() != null && data.getSvcCont().success()) {
                            if (data.getSvcCont().getData() != null) {
                                PersonalFragment.this.data = data.getSvcCont().getData();
                                if (PersonalFragment.this.data != null) {
                                    // Concatenating with an empty string turns the value into
                                    // label text.
                                    tvIntegralNumber.setText("" + PersonalFragment.this.data.getUserScore());
                                    tvEcoinNumber.setText("" + PersonalFragment.this.data.getUserEMoney());
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // The disposable is handed to BaseFragment's addSubscription rather than kept here.
        addSubscription(disposable);

    }


    @OnClick(R.id.iv_logo)
    public void clickMyAvatar() {
        BigImageActivity.open(getActivity());
    }

    @OnClick(R.id.rl_my_integral)
    public void clickMyIntegral() {
        MyIntegralActivity.start(getActivity());
    }

    @OnClick(R.id.rl_my_ecoin)
    public void clickMyEcoin() {
        // Passes the e-money figure from the most recent successful balance reply. Before one has
        // arrived, the tap has no effect.
        if (data != null) {
            MyECoinActivity.start(getActivity(),
                    data.getUserEMoney());
        }
    }

    @OnClick(R.id.tv_personInfo)
    public void clickPersonInfo() {
        EditUserInfoActivity.open(getActivity());
    }

    @OnClick(R.id.rl_electric_schoolbag)
    public void clickElectricSchoolbag() {
        if (data != null) {
            // The e-money value is passed as a float.
            ElectricSchoolbagActivity.start(getActivity(),
                    data.getUserEMoney().floatValue());
        }
    }

    @OnClick(R.id.rl_share)
    public void clickShare() {
        // Opens the share dialog with a title, a short prompt, null as the third argument and the
        // app download page as the link.
        new ShareDialog(getActivity()).share("时代e学"
                , "快分享给你的朋友吧", null
                , "http://www.download.example/cms/appDownLoad.html");
    }

    @OnClick(R.id.rl_feedback)
    public void clickFeedBack() {
        FeedBackActivity.open(getActivity());
    }

    @OnClick(R.id.rl_phone)
    public void clickPhone() {
        PhoneBindActivity.open(getActivity());
    }

    @OnClick(R.id.rl_detect_version)
    public void clickDetectVersion() {
        // Sends platform "1" and an empty versionNum under the version-check service code.
        Map<String, String> param = new HashMap<>();
        param.put("platform", "1");
        param.put("versionNum", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0090", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<NewVersionResponse>>() {
                        }.getType();
                        BaseHttpResponse<NewVersionResponse> httpResponse =
                                GsonUtils.jsonTobean(response, type);
                        NewVersionResponse newVersionResponse = httpResponse.getSvcCont();
                        if (newVersionResponse.success()) {
                            // Versions are compared by removing the dots and reading the rest as
                            // an integer. For example, server "3.0.0" becomes 300 and the local
                            // "2.9.1" becomes 291. Since 291 is less than 300, the code goes on to
                            // the update dialog. An equal string, or a local number of at least
                            // the server's, only shows the up-to-date toast. A reply that is not
                            // successful does nothing.
                            String resversion = newVersionResponse.getData().getVersion().replace(".", "");
                            int responseVersion = Integer.valueOf(resversion);
                            String currentVersion = "2.9.1".replace(".", "");
                            int intCurrentVersion = Integer.valueOf(currentVersion);
                            if (TextUtils.equals(resversion, currentVersion)) {//当前版本号和服务器版本号相等
                                showToast("当前已经是最新的版本");
                                return;
                            } else if (intCurrentVersion >= responseVersion) {//当前版本号大于服务器版本号
                                showToast("当前已经是最新的版本");
                                return;
                            }
                            //当前版本号小于服务器版本号 apk升级逻辑
                            UIData uiData = UIData.create();
                            uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                            NewVersionObj versionObj = newVersionResponse.getData();
                            uiData.setDownloadUrl(versionObj.getDownloadUrl());
                            // In the replacement string, the backslash escapes the newline that
                            // follows it, so each literal "/n" in the server text becomes a real
                            // line break.
                            uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(uiData);
                            // Each run downloads the file again instead of reusing an earlier
                            // copy.
                            builder.setForceRedownload(true);//是否强制重新下载
                            // A force-update listener is attached only when the server's flag
                            // equals 1, and that listener's body does nothing.
                            if (newVersionResponse.getData().getForceUpdate() == 1) {//是否强制升级
                                builder.setForceUpdateListener(() -> {
                                });
                            }
                            builder.excuteMission(getContext());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Queues the download only when Utils.openDownloadManagerState reports the system download
     * manager as usable. If building or queuing the request throws, the browser fallback below is
     * tried.
     */
    private void doDownload(String content, String downloadUrl) {
        DownloadManager.Request req = getDownloadRequest(content, downloadUrl);
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            if (Utils.openDownloadManagerState(getActivity())) {
                manager.enqueue(req);
                showToast("正在通知栏下载...");
            }
        } catch (Exception e) {
            showDownloadManagerStateDialog(content, downloadUrl);
        }
    }

    //下载管理器不可用时改由浏览器下载
    private void showDownloadManagerStateDialog(final String content, final String downloadUrl) {
        // The fallback checks again. Only when the download manager is still reported unusable
        // does it show a toast and open downloadUrl through an ACTION_VIEW intent. If the check
        // now says usable, nothing happens.
        if (!Utils.openDownloadManagerState(getActivity())) {
            Toast.makeText(getContext(), "未发现下载管理器组件,已从浏览器直接下载。", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private DownloadManager.Request getDownloadRequest(String content,
                                                       String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl));
        // Saves to the app's external files Downloads folder as "EpForPhone" followed by the
        // version and ".apk". The title and description both use the app-name string.
        request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "EpForPhone" + updateModule.getVersion() + ".apk");
        request.setTitle(getString(R.string.ex_app_name));
        request.setDescription(getString(R.string.ex_app_name));
        // Downloading is allowed over both mobile and Wi-Fi, including while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        return request;
    }

    @OnClick(R.id.rl_about_school)
    public void clickAboutSchool() {
        AboutWiseSchoolActivity.open(getActivity());
    }

    /**
     * Asks for confirmation first. On confirm, it clears caches through DataCleanManager, deletes
     * the "timeepstudent" folder on external storage when storage is mounted and the folder
     * exists, and sets the label to "(0K)" without measuring again. Cancel only closes the dialog.
     */
    @OnClick(R.id.rl_clear_cache)
    public void clickClearCache() {
        final TFDialog smileDialog = TFDialog.getInstance();
        smileDialog.setTitle("清理缓存");
        smileDialog.setMessage("将会删除所有已下载的文件哦~");
        smileDialog.setPositiveButton("确定", v -> {
            smileDialog.dismiss();
            DataCleanManager.clearAllCache(getActivity());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File downLoadFile = new File(Environment.getExternalStorageDirectory() + File.separator + "timeepstudent");
                if (downLoadFile.exists()) {
                    DataCleanManager.deleteDir(downLoadFile);
                }
            }
            tvCacheNumber.setText("(0K)");
            ToastUtils.show("清理成功！");
        });
        smileDialog.setNegativeButton("取消", v -> smileDialog.dismiss());
        smileDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @OnCheckedChanged(R.id.sw_screen_switch)
    public void screenSwitch(CompoundButton view, boolean isSelected) {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
        }
        // Checked locks the activity to portrait, and unchecked lets the sensor pick the
        // orientation. The choice is saved in FastData so setUpAvatar can restore the switch
        // later.
        if (isSelected) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FastData.putChangeCurrentScreenDirection(true);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            FastData.putChangeCurrentScreenDirection(false);
        }
    }

    /**
     * Logging out asks for confirmation first.
     */
    @OnClick(R.id.btn_exit)
    public void clickExit() {
        final TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("提示");
        tfDialog.setMessage("确认退出登录？");
        tfDialog.setPositiveButton("退出", v -> {
            // Local user data and the SMS flag are cleared before the device-unbind request is
            // sent. The app badge is then set to whatever clearUnreadMessageCount returns.
            FastData.putUserInfo(null);//清空用户信息
            FastData.setEffectiveSms(false);
            reqDeviceUnbind();
            AppBadgeUtil.setBadgeNum(getContext(), FastData.clearUnreadMessageCount());
            //退出页面
            getActivity().finish();
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        tfDialog.setNegativeButton("取消", v -> tfDialog.dismiss());
        tfDialog.show(getActivity().getSupportFragmentManager(), "");

    }

    /**
     * 解绑设备
     */
    private void reqDeviceUnbind() {
        Map<String, Object> params = new HashMap<>();
        // The key is spelled "deciveId" as the request expects it. The device id comes from the
        // push service, or is an empty string when no push service is available.
        params.put("deciveId", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0185", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<BaseData> data = new Gson().fromJson(response,
                            new TypeToken<ApiResponse<BaseData>>() {
                            }.getType());
                    if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                        //解绑成功(此处不做处理)
                    }
                }, throwable -> {
                    //解绑失败(此处不做处理)
                });
        addSubscription(disposable);
    }

    /**
     * 用户信息变更后刷新
     */
    @Subscribe
    public void onEvent(UserInfoChangeEvent event) {
        // Re-reads nickname, avatar, phone and switch state after the user's profile changes.
        setUpAvatar();
    }

    @Subscribe
    public void onEvent(RechargeCardEvent event) {
        // A card recharge can change the balances, so they are fetched again.
        reqECoinAndIntegral2();
    }

    @Subscribe
    public void onEvent(EPayCompleteEvent event) {
        // A completed payment can change the balances, so they are fetched again.
        reqECoinAndIntegral2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Code that reaches them after this point, such as a late
        // network reply, would find them null.
        ButterKnife.unbind(this);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Hides the whole root view while the fragment is not the visible menu page. getView is
        // null before onCreateView, so the check skips that case.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 计算缓存大小
     */
    class CacheSizeTask extends AsyncTask<Void, Void, Void> {
        private long cacheSize;

        @Override
        protected Void doInBackground(Void... params) {
            // Sums the external cache, download and cache folders plus Glide's photo cache,
            // counting only folders that exist. An exception stops the summing, and the size
            // gathered up to that point is still shown.
            cacheSize = 0;
            try {
                //disk
                if (StorageUtil.getExternalCacheDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getExternalCacheDir());
                }
                if (StorageUtil.getDownloadDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getDownloadDir());
                }
                if (StorageUtil.getCacheDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getCacheDir());
                }
                if (Glide.getPhotoCacheDir(AppUtilInit.getContext()).exists()) {
                    cacheSize += StorageUtil.getFolderSize(Glide.getPhotoCacheDir(getActivity()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground and shows the total formatted in
            // brackets, for example "(0K)" style text.
            tvCacheNumber.setText("(" + StorageUtil.formatFileSize(cacheSize) + ")");
        }
    }

    /**
     * A static nested class that deletes the external cache, download and cache folders. IO and
     * null-pointer failures are caught and printed, so the task never throws.
     */
    static class DeleteFileTask extends AsyncTask<Void, Void, Void> {

        public DeleteFileTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                StorageUtil.deleteFolderFile(StorageUtil.getExternalCacheDir());
                StorageUtil.deleteFolderFile(StorageUtil.getDownloadDir());
                StorageUtil.deleteFolderFile(StorageUtil.getCacheDir());
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    //消费所有触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch as handled on any view this listener is set on, so it
        // does not pass to the views beneath.
        return true;
    }
}
