/*
 * Student registration screen: collects an account name, password, real name, nickname, gender, a
 * school→phase→grade→class choice and a phone number verified by SMS, then submits them. Each
 * level of the school chain is chosen through a server list request and a dialog, and choices come
 * back as event-bus events that set one of the m*Obj fields and clear every level below it.
 * Submitting first verifies the SMS code (FUNCM0005) and only sends the registration request
 * (FUNCM0166) when the server returns pass == 1; success opens LoginActivity and finishes.
 * repeatFlag and smsFlag stop a second submit or SMS request while one is in flight, and a
 * 60-second CountDownTimer gates resending.
 */
package com.jalrolix.timeep.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.timeep.base.response.VerifyResponse;
import com.jalrolix.timeep.support.events.GradeEvent;
import com.jalrolix.timeep.support.events.PhaseEvent;
import com.jalrolix.timeep.support.events.RClassEvent;
import com.jalrolix.timeep.support.events.SchoolEvent;
import com.jalrolix.timeep.support.utils.CountInputFilter;
import com.jalrolix.timeep.support.utils.PhoneInputFilter;
import com.jalrolix.timeep.support.widget.dialogs.SelectGenderDialog;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.CheckedUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.RClassObj;
import com.library.model.entity.SchoolObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.RClassObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity implements IEventBus, View.OnFocusChangeListener {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_count)
    EditText etCount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.et_true_name)
    EditText etTrueName;
    @Bind(R.id.et_nick_name)
    EditText etNickName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_sms)
    EditText etSms;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_phase_name)
    TextView tvPhaseName;
    @Bind(R.id.tv_grade_name)
    TextView tvGradeName;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.cb_read)
    CheckBox cbRead;
    @Bind(R.id.smsText)
    TextView smsText;
    @Bind(R.id.tv_clause)
    TextView tvLicences;

    /**
     * True while a registration attempt is running. clickBtnRegister sets it first; every failed
     * check and every failed response clears it. It stays true on success because the activity
     * finishes.
     */
    private boolean repeatFlag = false;

    /**
     * "0" for male or "1" for female, assigned only by the gender dialog callbacks in clickGender;
     * null until the user picks one.
     */
    private String sex;

    /**
     * Current school-chain selection. Each event handler below sets one level and nulls every
     * level under it, so a lower choice never outlives a change to a higher one.
     */
    private SchoolObj mSchoolObj;
    private PhaseObj mPhaseObj;
    private GradeObj mGradeObj;
    private RClassObj mRClassObj;
    /**
     * 60-second resend countdown. It is cancelled when the SMS request fails and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from an accepted SMS request until the countdown finishes or the request fails, so
     * repeat taps on smsText are ignored in between.
     */
    private boolean smsFlag = false;
    /**
     * Launches the screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_register);

        // Binding must follow setContentView so the views exist. setupToolbar and the listener
        // setup below need the bound fields, so they must come after it.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // setFilters replaces any filters the layout declared, so the account and phone fields
        // carry only these custom filters.
        etCount.setFilters(new InputFilter[]{new CountInputFilter()});
        // The activity itself is the focus listener; onFocusChange runs a per-field check when a
        // field loses focus.
        etCount.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
        etTrueName.setOnFocusChangeListener(this);
        etNickName.setOnFocusChangeListener(this);
        etPhoneNumber.setOnFocusChangeListener(this);
        etPhoneNumber.setFilters(new InputFilter[]{new PhoneInputFilter()});

        // Builds the terms line as plain prefix text followed by a tappable title. index marks
        // where the prefix ends, so the span covers only the appended title, from index to the new
        // end of the text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("注册即表示同意");
        int index = spannableStringBuilder.length();

        // append returns the same builder, so setSpan applies to the whole text, but the index
        // range limits the clickable area to the title. Tapping it opens LicencesActivity.
        spannableStringBuilder.append("《APP用户服务协议及隐私政策》").setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent licencesIntent = new Intent(RegisterActivity.this, LicencesActivity.class);
                startActivity(licencesIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in a fixed blue and drops any shadow.
                ds.setColor(Color.parseColor("#1C89FE"));
                ds.setUnderlineText(false);    //去掉下划线
                ds.clearShadowLayer();
            }
        }, index, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLicences.setText(spannableStringBuilder);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight keeps the tapped text from flashing a selection colour.
        tvLicences.setMovementMethod(LinkMovementMethod.getInstance());
        tvLicences.setHighlightColor(getResources()
                .getColor(android.R.color.transparent));
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        // Shows the up arrow and hides the action bar title.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @OnClick(R.id.smsText)
    public void sendSMS(View view) {
        // smsFlag turns away a second request while one is pending or counting down. Each
        // validation failure clears it again so the user can correct the number and retry.
        if(!smsFlag){
            smsFlag = true;
            String phoneNum = etPhoneNumber.getText().toString();

            if (TextUtils.isEmpty(phoneNum)) {
                showToast("请填写手机号码");
                smsFlag = false;
            } else if (!CheckedUtil.isMobileNum(phoneNum)) {
                Toast.makeText(RegisterActivity.this,"请填写正确的手机号",Toast.LENGTH_SHORT).show();
                smsFlag = false;
            } else {
                // Passes the number to the private overload, which sends the request and starts
                // the countdown; smsFlag stays true.
                sendSMS(phoneNum);
            }
        }

    }

    /**
     * Sends the code request and starts the countdown together. The timer ticks every 1000 ms from
     * 60000 ms, and integer division truncates the label, e.g. 42700 ms remaining shows "42秒".
     */
    private void sendSMS(String phoneNum) {
        sendSmsCode(phoneNum);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the button disabled on every tick; the failure paths in sendSmsCode
                // re-enable it and cancel the timer early.
                smsText.setEnabled(false);
                smsText.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the original label returns and smsFlag is cleared,
                // allowing a new request.
                smsText.setEnabled(true);
                smsText.setText("获取验证码");
                smsFlag = false;
            }
        }.start();
    }

    /**
     * Holds the verify code returned by a successful FUNCM0004 response.
     */
    private String msgVerfy;
    /**
     * 获取验证码
     */
    private void sendSmsCode(String phoneNum) {
        // The "type" value "3" is the same one sent with the verification request in
        // clickBtnRegister.
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNum);
        param.put("type", "3");
        param.put("appType", "1");

        // The request runs through SchedulersCompat.applyIoSchedulers; the raw JSON string is
        // parsed inside the success callback.
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0004", param).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {

                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhoneBindCodeResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                    PhoneBindCodeResponse response = httpResponse.getSvcCont();
                    // On success the returned code is stored. On a server-side failure the error
                    // text, if any, is shown, and the countdown, label and smsFlag are reset so
                    // the user can ask again at once.
                    if (response.success()) {
                        msgVerfy = response.getData().getVerifyCode();
                        showToast("获取验证码成功");

                    } else {
                        if (!TextUtils.isEmpty(response.errorInfo)) {
                            showToast(response.errorInfo);
                        }
                        if (null != countDownTimer){
                            countDownTimer.cancel();
                        }
                        smsText.setEnabled(true);
                        smsText.setText("获取验证码");
                        smsFlag = false;
                    }
                }, throwable -> {
                    if (null != countDownTimer){
                        countDownTimer.cancel();
                    }
                    smsText.setEnabled(true);
                    smsText.setText("获取验证码");
                    smsFlag = false;
                });
        // Hands the Disposable to BaseActivity's addSubscription.
        addSubscription(subscribe);
    }

    /**
     * Checks every input in a fixed order and stops at the first failure with a toast and a
     * cleared repeatFlag. Only when every check passes does it send the verify-then-register
     * chain.
     */
    @OnClick(R.id.btn_register)
    public void clickBtnRegister(View view) {
        if (repeatFlag) {
            return;
        } else {
            repeatFlag = true;
        }
        String count = etCount.getText().toString();

        if (TextUtils.isEmpty(count)) {
            showToast("请填写会员账户");
            repeatFlag = false;
            return;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");

            if (pattern.matcher(count).matches() || count.matches("[a-zA-Z]+")) {
                showToast("会员账户为数字加字母组合");
                repeatFlag = false;
                return;
            } else {
                Pattern p2 = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = p2.matcher(count);
                if (m.find()) {
                    showToast("会员账户不能有汉字");
                    repeatFlag = false;
                    return;
                }
                if (count.length() < 6 || count.length() > 20) {
                    showToast("会员账户长度为6-20位");
                    repeatFlag = false;
                    return;
                }
            }
        }
        // The password only needs a length of 6 to 20 characters.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请填写登陆密码");
            repeatFlag = false;
            return;
        } else {
            if (password.length() < 6 || password.length() > 20) {
                showToast("登陆密码长度为6-20位");
                repeatFlag = false;
                return;
            }
        }
        // The confirmation is checked for its own length before equality, so a short mismatched
        // entry reports the length message first.
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请填写确认密码");
            repeatFlag = false;
            return;
        } else {
            if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
                showToast("确认密码长度为6-20位");
                repeatFlag = false;
                return;
            }
            if (!password.equals(confirmPassword)) {
                showToast("两次密码输入不一致");
                repeatFlag = false;
                return;
            }
        }
        // Real name and nickname are limited to 25 String.length() units each; they have no
        // minimum beyond being non-empty.
        String trueName = etTrueName.getText().toString();
        if (TextUtils.isEmpty(trueName)) {
            showToast("请填写真实姓名");
            repeatFlag = false;
            return;
        } else {
            if (trueName.length() > 25) {
                showToast("真实姓名长度不能超过个25个字符");
                repeatFlag = false;
                return;
            }
        }
        String nickName = etNickName.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请填写昵称");
            repeatFlag = false;
            return;
        } else {
            if (nickName.length() > 25) {
                showToast("昵称长度不能超过个25个字符");
                repeatFlag = false;
                return;
            }
        }

        // Gender, school and phase are required. Grade and class are not checked here; a missing
        // class is sent as an empty classId below.
        if (sex == null || "".equals(sex)) {
            showToast("请选择性别");
            repeatFlag = false;
            return;
        }
        if (mSchoolObj == null) {
            showToast("请选择学校");
            repeatFlag = false;
            return;
        }
        if (mPhaseObj == null) {
            showToast("请选择学段");
            repeatFlag = false;
            return;
        }
        // The phone number is only checked for being empty here. The mobile-format check runs in
        // sendSMS and when the field loses focus.
        String phoneNumber = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请填写手机号码");
            repeatFlag = false;
            return;
        }
        String sms = etSms.getText().toString();
        if (TextUtils.isEmpty(sms)) {
            showToast("请填写验证码");
            repeatFlag = false;
            return;
        }

        // Shown before the requests start; both callbacks of the chain dismiss it.
        showProgress("正在提交...");

        // Only the school and class ids go to the server; the chosen phase and grade are used for
        // the list requests but are not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("password", password);
        params.put("trueName", trueName);
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("phoneNumber", phoneNumber);
        params.put("schoolId", mSchoolObj.getSchoolId());

        params.put("classId", mRClassObj != null ? mRClassObj.getClassId() : "");

        // The verification request carries the phone number, the code typed by the user and the
        // same type "3" used when requesting the code.
        Map<String,Object> yzm_params = new HashMap<>();
        yzm_params.put("phoneNum",phoneNumber);
        yzm_params.put("verificationCode",sms);
        yzm_params.put("type","3");
        // FUNCM0005 checks the SMS code first. flatMap switches to the FUNCM0166 registration
        // request only when verification succeeds; otherwise it emits an error whose message
        // reaches the throwable handler below.
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0005", yzm_params)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                        }.getType();
                        BaseHttpResponse<VerifyResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                        if (httpResponse.getSvcCont().success()) {
                            // pass == 1 means the code was accepted. Any other value becomes a
                            // RuntimeException carrying the wrong-code message.
                            return httpResponse.getSvcCont().getData().getPass() == 1 ?
                                    RequestCompat.getInstance().setupParams("FUNCM0166", params) :
                                    Observable.<String>error(new RuntimeException("验证码错误，请重新验证"));
                        } else {
                            return Observable.<String>error(new RuntimeException(httpResponse.getSvcCont().errorInfo));
                        }
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // On a successful response the app moves to the login screen and this screen
                    // closes. Otherwise the server's error text, or a generic failure message, is
                    // shown and repeatFlag is cleared for a retry.
                    dismissProgress();
                    ApiResponse<BaseResponse> response =
                            new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResponse>>() {
                            }.getType());

                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        LoginActivity.start(this);
                        finish();
                    } else {
                        if (response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                            showToast(response.getSvcCont().errorInfo);
                        } else {
                            showToast("注册失败");
                        }
                        repeatFlag = false;
                    }


                }, throwable -> {
                    // Errors built in flatMap are RuntimeExceptions with a message, so the
                    // verification failure text is shown as is. Other throwables, or ones without
                    // a message, show the generic failure toast.
                    dismissProgress();
                    if (throwable instanceof RuntimeException) {
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            String msg = throwable.getMessage();
                            showToast(msg);
                        } else {
                            showToast("注册失败");
                        }
                    } else {
                        showToast("注册失败");
                    }
                    repeatFlag = false;
                });
        addSubscription(subscribe);

    }

    /**
     * Opens the school picker activity; the chosen school arrives through onSchoolEvent.
     */
    @OnClick(R.id.schoolLayout)
    public void clickSchoolLayout(View view) {
        SelectSchoolActivity.start(this);
    }

    /**
     * Phase choices depend on the school, so the school is required before the phase list is
     * requested.
     */
    @OnClick(R.id.phaseLayout)
    public void clickPhaseLayout(View view) {
        if (mSchoolObj == null) {
            showToast("请选择学校");
        } else {
            requestPhaseList();
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise the dialog is given the current phase so it
     * can show it as selected.
     */
    private void showPhaseDialog(List<PhaseObj> phaseObjList) {
        if (phaseObjList == null || phaseObjList.size() <= 0) {
            return;
        }
        SelectPhaseDialog selectPhaseDialog = SelectPhaseDialog.newInstance();
        selectPhaseDialog.setSelectPhaseObj(mPhaseObj);
        selectPhaseDialog.setPhaseObjList(phaseObjList);
        selectPhaseDialog.show(getSupportFragmentManager(), "selectPhaseDialogFragment");
    }

    /**
     * The grade list needs a chosen phase; requestGradeList also reads mSchoolObj.
     */
    @OnClick(R.id.gradeLayout)
    public void clickGradeLayout(View view) {
        if (mPhaseObj == null) {
            showToast("请选择学段");
        } else {
            requestGradeList();
        }
    }

    /**
     * Same pattern as showPhaseDialog, with the current grade passed in as the selection.
     */
    private void showGradeDialog(List<GradeObj> gradeObjList) {
        if (gradeObjList == null || gradeObjList.size() <= 0) {
            return;
        }
        SelectGradeDialog selectGradeDialog = SelectGradeDialog.newInstance();
        selectGradeDialog.setSelectGradeObj(mGradeObj);
        selectGradeDialog.setGradeObjList(gradeObjList);
        selectGradeDialog.show(getSupportFragmentManager(), "selectGradeDialogFragment");
    }

    /**
     * The class list needs a chosen grade; requestRClassList also reads the school and phase.
     */
    @OnClick(R.id.classLayout)
    public void clickClassLayout(View view) {
        if (mGradeObj == null) {
            showToast("请选择年级");
        } else {
            requestRClassList();
        }
    }

    /**
     * Same pattern as the other show*Dialog methods, with the current class passed in as the
     * selection.
     */
    private void showRClassDialog(List<RClassObj> rClassObjList) {
        if (rClassObjList == null || rClassObjList.size() <= 0) {
            return;
        }
        SelectRClassDialog selectRClassDialog = SelectRClassDialog.newInstance();
        selectRClassDialog.setSelectRClassObj(mRClassObj);
        selectRClassDialog.setrClassObjList(rClassObjList);
        selectRClassDialog.show(getSupportFragmentManager(), "selectRClassDialogFragment");
    }

    SelectPhaseDialog selectPhaseDialog;
    SelectGradeDialog selectGradeDialog;
    SelectRClassDialog selectRClassDialog;

    /**
     * Requests the phases for the chosen school (FUNCM0158). A successful non-empty list opens the
     * dialog, an empty list shows a "no phase" toast, and a failure shows the server error text or
     * a fallback message.
     */
    private void requestPhaseList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mSchoolObj.getSchoolId());

        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0158", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<PhaseObjResponse> response =
                                new Gson().fromJson(s, new TypeToken<ApiResponse<PhaseObjResponse>>() {
                                }.getType());

                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<PhaseObj> phaseObjList = response.getSvcCont().getData();
                                showPhaseDialog(phaseObjList);
                            } else {
                                showToast("无学段信息");
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询学段失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询学段失败");
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Requests grades by school and phase (FUNCM0154) and handles the response the same way as
     * requestPhaseList.
     */
    private void requestGradeList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mSchoolObj.getSchoolId());
        params.put("phaseId", mPhaseObj.getPhaseId());

        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<GradeObjResponse> response =
                                new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());

                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                showGradeDialog(gradeObjObjList);
                            } else {
                                showToast("无年级信息");
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询年级失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询年级失败");
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Requests classes by school, phase, grade id and grade name (FUNCM0155) and handles the
     * response the same way as the phase and grade requests.
     */
    private void requestRClassList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mSchoolObj.getSchoolId());
        params.put("phaseId", mPhaseObj.getPhaseId());
        params.put("gradeId", mGradeObj.getGradeId());
        params.put("gradeName", mGradeObj.getGradeName());

        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0155", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<RClassObjResponse> response =
                                new Gson().fromJson(s, new TypeToken<ApiResponse<RClassObjResponse>>() {
                                }.getType());

                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<RClassObj> rClassObjObjList = response.getSvcCont().getData();
                                showRClassDialog(rClassObjObjList);
                            } else {
                                showToast("无班级信息");
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询班级失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询班级失败");
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Sets the school and clears phase, grade and class with their labels. Picking a new school
     * therefore forces a fresh phase choice before submitting, and no class from the previous
     * school can be sent.
     */
    @Subscribe
    public void onSchoolEvent(SchoolEvent schoolEvent) {
        if (schoolEvent != null) {
            mSchoolObj = schoolEvent.getSchoolObj();
            tvSchoolName.setText(mSchoolObj.getSchoolName());

            mPhaseObj = null;
            tvPhaseName.setText("");
            mGradeObj = null;
            tvGradeName.setText("");
            mRClassObj = null;
            tvClassName.setText("");
        }
    }

    /**
     * Sets the phase and clears grade and class, leaving the school as it is.
     */
    @Subscribe
    public void onPhaseEvent(PhaseEvent phaseEvent) {
        if (phaseEvent != null) {
            mPhaseObj = phaseEvent.getPhaseObj();
            tvPhaseName.setText(mPhaseObj.getPhaseName());

            mGradeObj = null;
            tvGradeName.setText("");
            mRClassObj = null;
            tvClassName.setText("");
        }
    }

    /**
     * Sets the grade and clears only the class.
     */
    @Subscribe
    public void onGradeEvent(GradeEvent gradeEvent) {
        if (gradeEvent != null) {
            mGradeObj = gradeEvent.getGradeObj();
            tvGradeName.setText(mGradeObj.getGradeName());

            mRClassObj = null;
            tvClassName.setText("");
        }
    }

    /**
     * Sets the class, the last level of the chain, so nothing below it needs clearing.
     */
    @Subscribe
    public void onRClassEvent(RClassEvent rClassEvent) {
        if (rClassEvent != null) {
            mRClassObj = rClassEvent.getrClassObj();
            tvClassName.setText(mRClassObj.getClassName());
        }
    }

    /**
     * Bound to tv_clause but has no body; taps on the terms title are handled by the ClickableSpan
     * set up in onCreate.
     */
    @OnClick(R.id.tv_clause)
    public void clause(View view) {
    }

    /**
     * Turns the stored sex into the dialog's preselection value: null or "" gives -1, "0" gives 1,
     * "1" gives 2, and any other string stays -1. The dialog callbacks write sex and the label
     * directly.
     */
    public void clickGender(View view) {
        int _sex = -1;
        if (sex == null || "".equals(sex)) {
            _sex = -1;
        } else if ("0".equals(sex)) {
            _sex = 1;
        } else if ("1".equals(sex)) {
            _sex = 2;
        }
        SelectGenderDialog dialog = SelectGenderDialog.newInstance(_sex);
        dialog.setOnGenderClickListener(new SelectGenderDialog.OnGenderClickListener() {
            @Override
            public void onMaleClick() {
                sex = "0";
                tvSex.setText(R.string.male);
            }

            @Override
            public void onFemaleClick() {
                sex = "1";
                tvSex.setText(R.string.female);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The timer is cancelled so a later onTick or onFinish cannot touch smsText after unbind has
     * nulled it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Applies the same account rules as clickBtnRegister, but returns false silently when the
     * field is empty and clears no flag. Its only caller, onFocusChange, ignores the return value.
     */
    private boolean checkCount() {
        String count = etCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");

            if (pattern.matcher(count).matches() || count.matches("[a-zA-Z]+")) {
                showToast("会员账户为数字加字母组合");
                return false;
            } else {
                Pattern p2 = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = p2.matcher(count);
                if (m.find()) {
                    showToast("会员账户不能有汉字");
                    return false;
                }
                if (count.length() < 6 || count.length() > 20) {
                    showToast("会员账户长度为6-20位");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same password length rule as in clickBtnRegister; an empty field returns false without a
     * toast.
     */
    private boolean checkPassword() {
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return false;
        } else {
            if (password.length() < 6 || password.length() > 20) {
                showToast("登陆密码长度为6-20位");
                return false;
            }
        }
        return true;
    }

    /**
     * Compares against the current password text, so it reports a mismatch even when the password
     * itself has not been checked yet.
     */
    private boolean checkConfirmPassword() {
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            return false;
        } else {
            if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
                showToast("确认密码长度为6-20位");
                return false;
            }
            if (!password.equals(confirmPassword)) {
                showToast("两次密码输入不一致");
                return false;
            }
        }
        return true;
    }

    /**
     * Enforces the 25-unit real name limit; an empty field returns false without a toast.
     */
    private boolean checkTrueName() {
        String trueName = etTrueName.getText().toString();
        if (TextUtils.isEmpty(trueName)) {
            return false;
        } else {
            if (trueName.length() > 25) {
                showToast("真实姓名长度不能超过个25个字符");
                return false;
            }
        }
        return true;
    }

    /**
     * Enforces the 25-unit nickname limit; an empty field returns false without a toast.
     */
    private boolean checkNickName() {
        String nickName = etNickName.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            return false;
        } else {
            if (nickName.length() > 25) {
                showToast("昵称长度不能超过个25个字符");
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same CheckedUtil.isMobileNum rule as sendSMS; an empty field returns false without
     * a toast.
     */
    private boolean checkPhone() {
        String phoneNum = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            if (!CheckedUtil.isMobileNum(phoneNum)) {
                Toast.makeText(RegisterActivity.this,"请填写正确的手机号",Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Only losing focus triggers a check, so the toast appears when the user leaves a field, not
     * while typing. Ids without a case, such as et_sms, are ignored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.et_count:
                    checkCount();
                    break;

                case R.id.et_password:
                    checkPassword();
                    break;

                case R.id.et_confirm_password:
                    checkConfirmPassword();
                    break;

                case R.id.et_true_name:
                    checkTrueName();
                    break;

                case R.id.et_nick_name:
                    checkNickName();
                    break;

                case R.id.et_phone_number:
                    checkPhone();
                    break;
            }
        }
    }
}
