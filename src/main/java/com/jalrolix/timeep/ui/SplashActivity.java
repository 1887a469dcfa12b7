/*
 * Acts as the app's entry screen. It sets an empty placeholder view, then either goes on at once
 * or first shows an agreement dialog, and it stores acceptance through FastData. After that gate,
 * gotoNext reads the launching Intent's extras. If a non-empty "userInfo" JSON string is present,
 * it saves the user, and goAppModelBridge opens the screen chosen by the integer "activityName"
 * extra, usually picking a pad or phone variant with Utils.isPad2. Otherwise judgeUserLoginState
 * picks a login or main screen from the stored user type, user id and expiry date, and every route
 * that leaves this screen finishes the activity.
 */
package com.jalrolix.timeep.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Space;

import com.jalrolix.timeep.support.widget.dialogs.AgreementDialog;
import com.jalrolix.timeep.ui.classbulletin.BulletinFamilyActivity;
import com.jalrolix.timeep.ui.classschedule.ScheduleActivity;
import com.jalrolix.timeep.ui.contact.family.ContactStudentActivity;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedClassroomActivity;
import com.jalrolix.timeep.ui.growthportfolio.GrowthPortfolioActivity;
import com.jalrolix.timeep.ui.homeworknotice.family.HomeWorkEditorFamilyActivity;
import com.jalrolix.timeep.ui.ipadpackage.classbulletin.PadBulletinFamilyActivity;
import com.jalrolix.timeep.ui.ipadpackage.classschedule.PadScheduleActivity;
import com.jalrolix.timeep.ui.ipadpackage.contact.PadContactStudentActivity;
import com.jalrolix.timeep.ui.ipadpackage.growthportfolio.PadGrowthPortfolioActivity;
import com.jalrolix.timeep.ui.ipadpackage.homeworknotice.PadHomeWorkEditorFamilyActivity;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadInteractiveCommunicationActivity;
import com.jalrolix.timeep.ui.ipadpackage.shcoolculture.PadSchoolCultureActivity;
import com.jalrolix.timeep.ui.ipadpackage.smartclass.PadSmartStudentActivity;
import com.jalrolix.timeep.ui.loginregister.IpadLoginActivity;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestActivity;
import com.jalrolix.timeep.ui.personal.PersonalActivity;
import com.jalrolix.timeep.ui.schoolnews.IpadSchoolNewsActivity;
import com.jalrolix.timeep.ui.schoolnews.SchoolNewsActivity;
import com.jalrolix.timeep.ui.schooltest.SchoolTestChildNewActivity;
import com.jalrolix.timeep.ui.selflearning.PadSelfLearningActivity;
import com.jalrolix.timeep.ui.selflearning.SelfLearningActivity;
import com.jalrolix.timeep.ui.selflearning.SelfTrainingActivity;
import com.jalrolix.timeep.ui.shcoolculture.SchoolCultureActivity;
import com.jalrolix.timeep.ui.smartclass.parent.SmartParentActivity;
import com.jalrolix.timeep.ui.time.activity.PadRetecMainActivity;
import com.jalrolix.timeep.ui.wrongnotes.WrongNotesActivity;
import com.jalrolix.timeep.ui.wrongnotes.pad.activity.PadWrongNotesActivity;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.Utils;
import com.library.model.entity.UserObj;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare Space serves as the content view, so setContentView has a view while nothing
        // visible sits behind the dialog.
        Space space = new Space(activity);
        setContentView(space);
        // Once acceptance has been stored, later launches skip the dialog and route straight away.
        if(FastData.getAgreeAccess())
        {
            gotoNext();
        }
        else
        {
            final String title ="温馨提示";
            SpannableStringBuilder msg = new SpannableStringBuilder();
            msg.append("感谢您信任并使用时代e学APP。\n当您使用本APP前，请仔细阅读");
            // length marks where the first highlighted title starts, so the span covers exactly
            // the text appended next; if the prefix is N chars long, the span runs from N to N
            // plus the title's length.
            int length = msg.length();
            // append returns the same builder, so setSpan applies to msg, using the offsets taken
            // before and after this append.
            msg.append("《服务协议及隐私权政策》").setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Overriding the drawing state gives the title a fixed link colour with no
                    // underline or shadow, whatever the default link style would be.
                    ds.setColor(Color.parseColor("#1C89FE"));
                    ds.setUnderlineText(false);    //去掉下划线
                    ds.clearShadowLayer();
                }
            },length,msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msg.append("，了解我们对您个人信息的处理规则和申请权限的目的。如您同意");
            // length2 plays the same role as length for the second highlighted title, measured
            // after the text in between has been appended.
            int length2 = msg.length();
            msg.append("《服务协议及隐私权政策》").setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1C89FE"));
                    ds.setUnderlineText(false);    //去掉下划线
                    ds.clearShadowLayer();
                }
            },length2,msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msg.append("，请点击“继续使用”开始使用我们的产品和服务。");
            // AgreementDialog gets the title, the styled message and two listeners: the first
            // declines, the second accepts.
            final AgreementDialog agreementDialog = new AgreementDialog(this,title,msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining dismisses through DialogUIUtils and finishes without storing
                    // anything, so the next launch shows the dialog again.
                    DialogUIUtils.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUIUtils.dismiss();
                    // Storing acceptance before routing means later launches take the fast path at
                    // the top of onCreate.
                    FastData.putAgreeAccess(true);
                    gotoNext();
                }
            });
            agreementDialog.show();
        }
    }

    //进入下一步页面
    private void gotoNext() {
        Intent intent = getIntent();
        // getExtras returns null when the Intent carries no extras, and then only the login check
        // runs.
        Bundle b = intent.getExtras();
        if (b != null) {
            b.getString("userName");
            b.getString("userId");
            b.getString("password");
            b.getString("userAvatar");
            b.getString("classId");
            b.getString("className");
            b.getString("headTeacherId");
            // Only a non-empty userInfo string turns on the direct-to-screen path; without it,
            // activityName is ignored.
            String userInfo = b.getString("userInfo");
            // With no "activityName" extra the value is 0, which matches no case in
            // goAppModelBridge and so falls to its default.
            int activityName = b.getInt("activityName",0);
            if (!TextUtils.isEmpty(userInfo)) {
                // The raw JSON is stored as it is, and the parsed UserObj is stored separately
                // only when Gson yields a non-null object.
                FastData.putUserObj(userInfo);
                UserObj userObj= new Gson().fromJson(userInfo,UserObj.class);
                if (userObj!=null){
                    FastData.putUserInfo(userObj);
                }
                Log.d("SplashActivity", "onCreate:9999999923232332 "+activityName);
                goAppModelBridge(activityName);
                // Finishing here, and returning, keeps the splash off the back stack and stops
                // judgeUserLoginState from running a second time.
                finish();
                return;
            }
        }
        judgeUserLoginState();
    }

    //根据传值跳转对应的页面
    private void goAppModelBridge(int activityName) {
        // Each case starts one screen, mostly with Utils.isPad2 picking the pad or phone variant;
        // a code without a case, such as 0, 1006 or 1013, goes to default.
        switch (activityName) {
            //翻转课堂
            case 1001:
                if (Utils.isPad2(activity))
                    MFlippedClassroomActivity.start(this);
                else
                    MFlippedClassroomActivity.start(this);
                break;
            //自主学习
            case 1002:
                if (Utils.isPad2(activity))
                    PadSelfLearningActivity.start(this);
                else
                    SelfLearningActivity.start(this);
                break;
            //校本考试
            case 1003:
                if (Utils.isPad2(activity))
                    SchoolTestChildNewActivity.start(this);
                else
                    OnlineTestActivity.start(this);
                break;
            //错题本
            case 1004:
                if (Utils.isPad2(activity)){
                    Intent intent = new Intent(this, PadWrongNotesActivity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(this, WrongNotesActivity.class);
                    startActivity(intent);
                }
                break;
            //检测纠偏
            case 1005:
            // Code 1005 opens the same activity on every device and passes the stored user id, the
            // organisation id turned into a String, and a fixed service base address.
            Intent intent = new Intent(this, PadRetecMainActivity.class);
            intent.putExtra("userId", FastData.getUserId());
            intent.putExtra("jigouId",String.valueOf(FastData.getOrgId()));
            intent.putExtra("serviceHost","http://www.learning-portal.example/mobile/");
            startActivity(intent);
                break;
            //成长档案袋
            case 1007:
                if (Utils.isPad2(activity))
                    PadGrowthPortfolioActivity.start(this);
                else
                    GrowthPortfolioActivity.start(this);
                break;
            //校园文化
            case 1008:
                if (Utils.isPad2(activity))
                    PadSchoolCultureActivity.start(this);
                else
                    SchoolCultureActivity.start(this);
                break;
            //校园新闻
            case 1009:
                if (Utils.isPad2(activity))
                    IpadSchoolNewsActivity.start(this);
                else
                    SchoolNewsActivity.start(this);
                break;
            //班级公告
            case 1010:
                if (Utils.isPad2(activity))
                    PadBulletinFamilyActivity.start(this);
                else
                    BulletinFamilyActivity.start(this);
                break;
            //作业本
            case 1011:
                if (Utils.isPad2(activity))
                    PadHomeWorkEditorFamilyActivity.start(this);
                else
                    HomeWorkEditorFamilyActivity.start(this);
                break;
            //互动交流
            case 1012:
                if (Utils.isPad2(activity))
                    PadInteractiveCommunicationActivity.start(this);
                else
                    judgeUserLoginState();
                break;
            //智慧学生
            case 1014:
                if (Utils.isPad2(activity))
                    PadSmartStudentActivity.start(this);
                else
                    SmartParentActivity.start(this);
                break;
            //班级通讯录
            case 1015:
                if (Utils.isPad2(activity))
                    PadContactStudentActivity.start(this);
                else
                    ContactStudentActivity.start(this);
                break;
            //自主训练
            case 1016:
                if (Utils.isPad2(activity))
                    SelfTrainingActivity.start(this);
                else
                    SelfTrainingActivity.start(this);
                break;
            //班级课表
            case 1017:
                if (Utils.isPad2(activity))
                    PadScheduleActivity.start(this);
                else
                    ScheduleActivity.start(this);
                break;
            //个人中心
            case 1018:
                if (Utils.isPad2(activity))
                    PersonalActivity.start(this);
                else
                    PersonalActivity.start(this);
                break;
            default:
                // judgeUserLoginState finishes the activity itself; gotoNext then calls finish
                // again after this returns.
                judgeUserLoginState();
        }
    }


    /**
     * Routes by stored state. A user type other than 3 goes to login, as does type 3 with an empty
     * user id. Type 3 with an id goes to login if the expiry date has passed, and otherwise to the
     * main screen. Each choice opens the pad or phone variant per Utils.isPad2.
     */
    private void judgeUserLoginState() {
        // token holds the stored user id, and its emptiness is the only signed-in test made here.
        String token = FastData.getUserId();
        if(FastData.getUserType()!=3)
        {
            if(Utils.isPad2(activity))
            {
                IpadLoginActivity.start(activity);
            }
            else
            {
                LoginActivity.start(activity);
            }
        }
        else if(TextUtils.isEmpty(token)){
            if(Utils.isPad2(activity))
            {
                IpadLoginActivity.start(activity);
            }
            else
            {
                LoginActivity.start(activity);
            }
        }else{
            if(FastData.getUserType()==3)
            {
                String expireDate = FastData.getBagExpiredDate();
                // DateUtil.exceedDate decides on the stored expiry date; when it reports true, the
                // user is sent back to login instead of the main screen.
                if(DateUtil.exceedDate(expireDate))
                {
                    if(Utils.isPad2(activity))
                    {
                        IpadLoginActivity.start(activity);
                    }
                    else
                    {
                        LoginActivity.start(activity);
                    }
                }else{
                    if(Utils.isPad2(activity))
                    {
                        Log.e("@@##1","+++++++ispad111");
                        IpadMainActivity.start(activity);
                    }
                    else
                    {
                        MainActivity.start(activity);
                    }
                }
            }
            else
            {
                if(Utils.isPad2(activity))
                {
                    Log.e("@@##","+++++++ispad112");
                    IpadMainActivity.start(activity);
                }
                else
                {
                    MainActivity.start(activity);
                }
            }


        }
        // Every branch above ends here, so the splash is finished once the next screen has been
        // started.
        finish();
    }
}
