/*
 * Runs a registration screen where the user enters account, password, names, gender, school
 * selection and phone, requests an SMS code, and submits. Focus-loss checks show early toasts,
 * while clickBtnRegister repeats the full validation, then chains a code-verification request into
 * the registration request and opens the login screen on success. The school, phase, grade and
 * class arrive through an EventBus event handled by onSchoolEvent, and clickGender fills sex from
 * a dialog; both feed the submit parameters. Two flags, smsFlag and repeatFlag, block duplicate
 * SMS sends and submissions while a request or countdown is in progress.
 */
package com.jalrolix.timeep.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.timeep.base.response.VerifyResponse;
import com.jalrolix.timeep.support.utils.CountInputFilter;
import com.jalrolix.timeep.support.utils.PhoneInputFilter;
import com.jalrolix.timeep.support.widget.dialogs.SelectGenderPadDialog;
import com.jalrolix.timeep.ui.loginregister.IpadLoginActivity;
import com.jalrolix.timeep.ui.publishtest.event.RegisterSelectStudentEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.CheckedUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.RClassObj;
import com.library.model.entity.SchoolObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * 教师注册的PaddActivity
 */
public class RegisterPadActivity extends BaseActivity implements IEventBus, View.OnFocusChangeListener {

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

    @Bind(R.id.smsText)
    TextView smsText;
    @Bind(R.id.tv_clause)
    TextView tvLicences;

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * No new-task flag is set, so the context passed in is expected to be an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterPadActivity.class);
        context.startActivity(starter);
    }

    /**
     * Holds the gender code written by the gender dialog callbacks: "0" for male, "1" for female.
     * It stays null until a choice is made, and clickBtnRegister rejects null or empty.
     */
    private String sex;
    /**
     * 验证码
     */
    private String msgVerfy;
    /**
     * Blocks re-entry into clickBtnRegister while a submission is being validated or is in flight.
     * Every rejection and failure path clears it, while success finishes the activity without
     * clearing it.
     */
    private boolean repeatFlag = false;
    /**
     * Stays set while an SMS request or its 60-second countdown is active. It is cleared on bad
     * input, on request failure, or when the countdown finishes.
     */
    private boolean smsFlag = false;
    /**
     * These selections are filled by onSchoolEvent. School and phase are required to submit, class
     * is optional, and grade is only displayed, never sent.
     */
    private SchoolObj mSchoolObj;
    private PhaseObj mPhaseObj;
    private GradeObj mGradeObj;
    private RClassObj mRClassObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_register_pad);
        // Binding must follow setContentView, because the binder looks up every field's id in the
        // inflated layout. The fields used below are null before this call.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("注册");
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);

        // setFilters replaces the field's whole filter array, so this filter is the only one on
        // the account field.
        etCount.setFilters(new InputFilter[]{new CountInputFilter()});

        // The activity itself receives focus changes for six fields and runs the matching check in
        // onFocusChange. etSms gets no listener.
        etCount.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
        etTrueName.setOnFocusChangeListener(this);
        etNickName.setOnFocusChangeListener(this);
        etPhoneNumber.setOnFocusChangeListener(this);
        etPhoneNumber.setFilters(new InputFilter[]{new PhoneInputFilter()});

        // Builds the clause text as a plain prefix followed by a title. start and end bracket only
        // the title, so only that part reacts to taps.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = "注册即表示同意";
        builder.append(tip);
        int start = builder.length();
        String privacy = "《用户服务协议及隐私政策》";
        builder.append(privacy);
        int end = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the clickable
        // range.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(RegisterPadActivity.this, LicencesActivity.class);
                                startActivity(intent);
                            }

                            // Replaces the default link look with a fixed color, no underline and
                            // no shadow.
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#1C89FE"));
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        },
                start, end,

                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLicences.setText(builder);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the color otherwise drawn while the link is pressed.
        tvLicences.setMovementMethod(LinkMovementMethod.getInstance());
        tvLicences.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    @OnClick(R.id.smsText)
    public void sendSMS(View view) {
        // Taps during a pending request or countdown are ignored. Empty or malformed numbers reset
        // the flag at once so the user can correct and retry, while a valid number goes to the
        // overload that sends and starts the countdown.
        if (!smsFlag) {
            smsFlag = true;
            String phoneNum = etPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                showToast("请填写手机号码");
                smsFlag = false;
            } else if (!CheckedUtil.isMobileNum(phoneNum)) {
                Toast.makeText(RegisterPadActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                smsFlag = false;
            } else {
                sendSMS(phoneNum);
            }
        }
    }

    /**
     * Kept so a failed send, or onDestroy, can cancel the countdown before it finishes.
     */
    private CountDownTimer countDownTimer;

    /**
     * Fires the request and starts the countdown together, without waiting for the reply. A failed
     * reply cancels the timer inside sendSmsCode.
     */
    private void sendSMS(String phoneNum) {

        sendSmsCode(phoneNum);

        // Counts down 60 seconds in 1-second steps, and the label shows whole seconds by integer
        // division: 42700 ms left reads 42. onFinish re-enables the label and clears smsFlag,
        // allowing a new send.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                smsText.setEnabled(false);
                smsText.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                smsText.setEnabled(true);
                smsText.setText("获取验证码");
                smsFlag = false;
            }
        }.start();
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phoneNum) {
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNum);
        param.put("type", "3");//3注册
        param.put("appType", "1");

        // On a successful reply the returned code is kept in msgVerfy. On a failed reply or a
        // thrown error, the countdown is cancelled and the label and smsFlag are restored, so the
        // user can ask again at once instead of waiting out 60 seconds.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0004", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>() {
                    }.getType();

                    BaseHttpResponse<PhoneBindCodeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    final PhoneBindCodeResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        msgVerfy = response.getData().getVerifyCode();
                        showToast("获取验证码成功");
                    } else {
                        // errorInfo is shown only when it is present; the reset below runs either
                        // way.
                        if (!TextUtils.isEmpty(response.errorInfo)) {
                            showToast(response.errorInfo);
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        smsText.setEnabled(true);
                        smsText.setText("获取验证码");
                        smsFlag = false;
                    }
                }, throwable -> {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    smsText.setEnabled(true);
                    smsText.setText("获取验证码");
                    smsFlag = false;
                });
        addSubscription(disposable);
    }

    /**
     * 手机号注册接口
     */
    @OnClick(R.id.btn_register)
    public void clickBtnRegister(View view) {
        // Validation runs in a fixed order and stops at the first failure with a single toast.
        // Each exit clears repeatFlag so the next tap is accepted.
        if (!repeatFlag) {
            repeatFlag = true;

            String count = etCount.getText().toString();
            if (TextUtils.isEmpty(count)) {
                showToast("请填写会员账户");
                repeatFlag = false;
                return;
            }

            // Rejects accounts made only of digits or only of ASCII letters: "123456" and "abcdef"
            // fail, while "abc123" passes. Mixes containing other symbols, such as "ab_cd", also
            // pass here. This check runs before the length check, so "12" gets the composition
            // message rather than the length one.
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(count).matches() || count.matches("[a-zA-Z]+")) {
                showToast("会员账户为数字加字母组合");
                repeatFlag = false;
                return;
            }

            // Any character in the range U+4E00 to U+9FA5, the common CJK ideographs, rejects the
            // account.
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(count);
            if (m.find()) {
                showToast("会员账户不能有汉字");
                repeatFlag = false;
                return;
            }

            // Lengths 6 to 20 inclusive are accepted, counted in UTF-16 units as String.length
            // counts them.
            if (count.length() < 6 || count.length() > 20) {
                showToast("会员账户长度为6-20位");
                repeatFlag = false;
                return;
            }

            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast("请填写登陆密码");
                repeatFlag = false;
                return;
            }

            if (password.length() < 6 || password.length() > 20) {
                showToast("登陆密码长度为6-20位");
                repeatFlag = false;
                return;
            }

            String confirmPassword = etConfirmPassword.getText().toString();
            if (TextUtils.isEmpty(confirmPassword)) {
                showToast("请填写确认密码");
                repeatFlag = false;
                return;
            }

            if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
                showToast("确认密码长度为6-20位");
                repeatFlag = false;
                return;
            }

            // Equality is compared only after both fields pass their own length checks, so a
            // mismatch message always concerns two correctly sized passwords.
            if (!password.equals(confirmPassword)) {
                showToast("两次密码输入不一致");
                repeatFlag = false;
                return;
            }

            String trueName = etTrueName.getText().toString();
            if (TextUtils.isEmpty(trueName)) {
                showToast("请填写真实姓名");
                repeatFlag = false;
                return;
            }

            if (trueName.length() > 25) {
                showToast("真实姓名长度不能超过个25个字符");
                repeatFlag = false;
                return;
            }

            String nickName = etNickName.getText().toString();
            if (TextUtils.isEmpty(nickName)) {
                showToast("请填写昵称");
                repeatFlag = false;
                return;
            }

            if (nickName.length() > 25) {
                showToast("昵称长度不能超过个25个字符");
                repeatFlag = false;
                return;
            }

            // sex stays null until the gender dialog reports a choice.
            if (sex == null || "".equals(sex)) {
                showToast("请选择性别");
                repeatFlag = false;
                return;
            }

            // School and phase both come from onSchoolEvent; grade and class are not required.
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

            // Only emptiness is checked here. The mobile-number format check runs in sendSMS and
            // on focus loss.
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

            showProgress("正在提交...");
            // These are the registration fields. classId is sent as an empty string when no class
            // was chosen, and the grade is not included.
            Map<String, Object> params = new HashMap<>();

            params.put("count", count);
            params.put("password", password);
            params.put("trueName", trueName);
            params.put("nickName", nickName);
            params.put("sex", sex);
            params.put("phoneNumber", phoneNumber);
            params.put("schoolId", mSchoolObj.getSchoolId());
            params.put("classId", mRClassObj != null ? mRClassObj.getClassId() : "");


            // The verification request carries the typed code, which is checked by the server
            // rather than compared with msgVerfy.
            Map<String, Object> yzm_params = new HashMap<>();
            yzm_params.put("phoneNum", phoneNumber);
            yzm_params.put("verificationCode", sms);
            yzm_params.put("type", "3");//3注册

            // verify the SMS code first, then submit the registration
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0005", yzm_params)
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        // The registration call FUNCM0166 is made only when the verify reply is
                        // successful and its pass value is 1. Otherwise the stream errors with a
                        // RuntimeException whose message the error consumer shows, so registration
                        // never runs on a rejected code.
                        @Override
                        public ObservableSource<String> apply(String s) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                            }.getType();

                            BaseHttpResponse<VerifyResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            if (httpResponse.getSvcCont().success()) {
                                if (httpResponse.getSvcCont().getData().getPass() == 1) {
                                    return RequestCompat.getInstance().setupParams("FUNCM0166", params);
                                } else {
                                    return Observable.error(new RuntimeException("验证码错误，请重新验证"));
                                }
                            } else {
                                return Observable.error(new RuntimeException(httpResponse.getSvcCont().errorInfo));
                            }
                        }
                    })
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        // Success opens the login screen and finishes this one, leaving repeatFlag
                        // set since the activity is going away. Any other reply shows errorInfo or
                        // a fallback message and allows a retry.
                        dismissProgress();
                        ApiResponse<BaseResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResponse>>(){}.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            IpadLoginActivity.start(RegisterPadActivity.this);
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
                        dismissProgress();
                        // RuntimeExceptions, including both built in the verify step, show their
                        // message when it is non-empty. Any other error type shows the generic
                        // failure text.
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
            addSubscription(disposable);
        }
    }

    @OnClick(R.id.schoolLayout)
    public void clickSchoolLayout(View view) {

        RegisterSelectLevelActivity.start(this);
    }

    /**
     * Maps the stored code to the dialog's initial value: "0" becomes 1, "1" becomes 2, and null,
     * empty or any other code becomes -1. The callbacks write back "0" or "1", so reopening after
     * choosing female passes 2.
     */
    public void clickGender(View view) {

        String sex_value = "-1";
        if (sex != null && !"".equals(sex)) {
            if ("0".equals(sex)) {
                sex_value = "1";
            } else if ("1".equals(sex)) {
                sex_value = "2";
            }
        }

        SelectGenderPadDialog dialog = SelectGenderPadDialog.newInstance(Integer.parseInt(sex_value));

        dialog.setOnGenderClickListener(new SelectGenderPadDialog.OnGenderClickListener() {
            @Override
            public void onMaleClick() {
                // The dark text color marks the field as filled, matching the school field in
                // onSchoolEvent.
                sex = "0";
                tvSex.setText(R.string.male);
                tvSex.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onFemaleClick() {
                sex = "1";
                tvSex.setText(R.string.female);
                tvSex.setTextColor(Color.parseColor("#333333"));
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * 查询学段
     */
    private void requestPhaseList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        // mSchoolObj must already be set, because its id is read here without a null check.
        params.put("schoolId", mSchoolObj.getSchoolId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0158", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<PhaseObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<PhaseObjResponse>>() {
                        }.getType());
                        // A missing or empty list counts as success but shows a no-data toast. A
                        // failed reply shows errorInfo when present, or a fallback message.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                response.getSvcCont().getData();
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
        addSubscription(disposable);
    }

    /**
     * 查询学科
     */
    private void requestSubjectList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        String userid = FastData.getUserId();
        // Requires mPhaseObj to be set; the phase id is the only parameter sent.
        params.put("phaseId", mPhaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        // Uses the same reply handling as requestPhaseList: empty data and
                        // failures each get their own toast.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                response.getSvcCont().getData();
                            } else {
                                showToast("无学科信息");
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询学科失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询学科失败");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Replaces all four selection fields at once, so an event without a grade or class clears any
     * earlier one. mSchoolObj and mPhaseObj are dereferenced below, so the event must carry both.
     */
    @Subscribe
    public void onSchoolEvent(RegisterSelectStudentEvent registerSelectStudentEvent) {
        Log.e("@@##", "++++++++++here???111");
        if (registerSelectStudentEvent != null) {

            mSchoolObj = registerSelectStudentEvent.getSchoolObj();
            mPhaseObj = registerSelectStudentEvent.getPhaseObj();
            mGradeObj = registerSelectStudentEvent.getGradeObj();
            mRClassObj = registerSelectStudentEvent.getrClassObj();


            Log.e("@@##", "++++++++++mSchoolObj" + mSchoolObj.toString());
            Log.e("@@##", "++++++++++mPhaseObj" + mPhaseObj.toString());

            // Joins the names with two spaces and drops an absent grade or class. With school,
            // phase and class but no grade, the text reads school, phase, class.
            tvSchoolName.setText(mSchoolObj.getSchoolName() + "  " + mPhaseObj.getPhaseName()
                    + (mGradeObj != null ? "  " + mGradeObj.getGradeName() : "")
                    + (mRClassObj != null ? "  " + mRClassObj.getClassName() : ""));
            tvSchoolName.setTextColor(Color.parseColor("#333333"));
        }
    }

    @OnClick(R.id.tv_clause)
    public void clause(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unbinding because its callbacks write to smsText, which
        // ButterKnife.unbind sets to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Applies the same account rules as clickBtnRegister, but an empty field returns false with no
     * toast, so leaving a blank field shows nothing.
     */
    private boolean checkCount() {
        String count = etCount.getText().toString();
        if (!TextUtils.isEmpty(count)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(count).matches() || count.matches("[a-zA-Z]+")) {
                showToast("会员账户为数字加字母组合");
                return false;
            }

            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(count);
            if (m.find()) {
                showToast("会员账户不能有汉字");
                return false;
            }

            if (count.length() < 6 || count.length() > 20) {
                showToast("会员账户长度为6-20位");
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * Only length is checked; an empty field returns false without a toast.
     */
    private boolean checkPassword() {
        String password = etPassword.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            if (password.length() < 6 || password.length() > 20) {
                showToast("登陆密码长度为6-20位");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Length is checked before equality, so a short confirmation reports its length rather than a
     * mismatch. The comparison uses the password field's current text.
     */
    private boolean checkConfirmPassword() {

        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (!TextUtils.isEmpty(confirmPassword)) {
            if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
                showToast("确认密码长度为6-20位");
                return false;
            } else if (!password.equals(confirmPassword)) {
                showToast("两次密码输入不一致");
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean checkTrueName() {
        String trueName = etTrueName.getText().toString();
        if (!TextUtils.isEmpty(trueName)) {
            if (trueName.length() > 25) {
                showToast("真实姓名长度不能超过个25个字符");
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean checkNickName() {
        String nickName = etNickName.getText().toString();
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 25) {
                showToast("昵称长度不能超过个25个字符");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Empty input returns false silently; non-empty input is checked with CheckedUtil.isMobileNum.
     */
    private boolean checkPhone() {
        String phoneNum = etPhoneNumber.getText().toString();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (!CheckedUtil.isMobileNum(phoneNum)) {
                Toast.makeText(RegisterPadActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field loses focus, and their results are used only for the
        // toasts. Ids without a case are ignored.
        if (!hasFocus) {
            switch (v.getId()) {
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
