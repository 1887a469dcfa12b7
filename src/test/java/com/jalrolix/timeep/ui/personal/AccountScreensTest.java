/*
 * Robolectric tests of account screens (integral, purchases, phone binding, profile, school list,
 * agreement, registration) and of the server calls behind them. Most tests build a screen, fill or
 * tap its views, settle, and then check the visible text, StubServer.store() records or the
 * locally cached user data in FastData. Two tests skip the UI and call a function code directly
 * through answer(). The static helpers waitFor, all and button are also used by
 * FeedBackActivityTest.
 */
package com.jalrolix.timeep.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.PhaseEvent;
import com.jalrolix.timeep.support.events.SchoolEvent;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.library.activity.PadLibrarySearchActivity;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.jalrolix.timeep.ui.register.LicencesActivity;
import com.jalrolix.timeep.ui.register.RegisterActivity;
import com.jalrolix.timeep.ui.register.RegisterPadActivity;
import com.jalrolix.timeep.ui.register.SelectSchoolActivity;
import com.library.common.FastData;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;
import com.library.okhttp.request.RequestCompat;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Every test starts signed in as student01, and a test that needs another role signs in again
     * on top of that.
     */
    @Before
    public void signIn() {
        Screens.signIn("student01");
    }

    /**
     * waitFor settles at most 20 times and stops early once the text appears; it returns the final
     * text either way, so the caller must still assert on it.
     */
    static String waitFor(Activity activity, String text) {
        for (int i = 0; i < 20 && !Screens.texts(activity).contains(text); i++) {
            Screens.settle();
        }
        return Screens.texts(activity);
    }

    /**
     * The walk is pre-order and includes subclasses of type, so tests that pick fields by index
     * depend on the order the views appear in the layout.
     */
    static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * contentEquals compares the string with the button's CharSequence text, and the first Button
     * in tree order that matches exactly is returned.
     */
    static Button button(Activity activity, String text) {
        for (Button b : all(activity.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * blockingFirst waits for the first response, so the raw reply text can be matched against
     * result codes right after the call.
     */
    static String answer(String funcCode, Map<String, Object> params) {
        return RequestCompat.getInstance().setupParams(funcCode, params).blockingFirst();
    }

    @Test
    public void integralScreenShowsTheBalanceAndItsRecords() {
        Activity activity = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // The wait ends on a record label, and after it the balance 1234, the 12.5 figure and a
        // +1224 record must all be on screen.
        String shown = waitFor(activity, "完成作业");
        assertTrue(shown, shown.contains("1234") && shown.contains("12.5") && shown.contains("+1224"));
        activity.findViewById(R.id.btn_exchange_all).performClick();
        // The confirmation dialog is posted to the main looper and only exists after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        String dialog = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Cancel and confirm must appear as consecutive lines of the dialog's collected text.
        assertTrue(dialog, dialog.contains("取消\n确定"));
    }

    /** After an exchange the integral left (100) is read back, so another tap is told it is short. */
    @Test
    public void anExchangedIntegralIsNotOfferedAgain() {
        Screens.signIn("parent01");
        // With 600 points and an exchange step of 500, one exchange leaves 100, which is below
        // 500, so the second tap must end in the shortage toast.
        StubServer.store().first("wallets", "userId", "10003").addProperty("userScore", 600);
        Activity activity = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        waitFor(activity, "600");
        activity.findViewById(R.id.btn_exchange_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the dialog's positive button sends the exchange, and the balance is read back
        // while the test settles.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        Screens.settle();
        activity.findViewById(R.id.btn_exchange_all).performClick();
        assertEquals("积分不足500，无法兑换", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLibrarySearchListsTheResourcesWhoseNameHoldsTheWords() {
        Activity search = Robolectric.buildActivity(PadLibrarySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("课件");
        search.findViewById(R.id.txt_search).performClick();
        Screens.settle();
        RecyclerView results = search.findViewById(R.id.mRecyclerView_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        // The expected count is worked out from the store with the same contains test, so the
        // check follows the stub data and holds whatever number of resources match.
        assertEquals(StubServer.store().find("resources", r -> Store.text(r, "resName").contains("课件")).size(),
                results.getAdapter().getItemCount());
    }

    @Test
    public void purchaseRecordsAreListed() {
        Activity activity = Robolectric.buildActivity(BuySchoolbagRecoderActivity.class).setup().get();
        String shown = waitFor(activity, "购买电子书包");
        assertTrue(shown, shown.contains("购买电子书包") && shown.contains("-7.5"));
    }

    @Test
    public void aPhoneNumberIsBoundWithItsSmsCode() {
        Activity activity = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        List<EditText> fields = all(activity.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        // By layout order, field 0 is the phone number and field 1 is the SMS code.
        fields.get(0).setText("13912345678");
        button(activity, "获取验证码").performClick();
        Screens.settle();
        // The code is read from the smsCodes record that the request created, which is the value a
        // real user would receive.
        String code = Store.text(StubServer.store().first("smsCodes", "phoneNum", "13912345678"), "verifyCode");
        fields.get(1).setText(code);
        button(activity, "绑定").performClick();
        Screens.settle();
        // Binding must update the server user and the locally cached phone, and then close the
        // screen.
        assertEquals("13912345678", Store.text(StubServer.store().first("users", "userId", "10002"), "tel"));
        assertEquals("13912345678", FastData.getUserPhone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongSmsCodeBindsNothing() {
        Activity activity = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        List<EditText> fields = all(activity.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText("13912340000");
        button(activity, "获取验证码").performClick();
        Screens.settle();
        fields.get(1).setText("000000x");
        button(activity, "绑定").performClick();
        Screens.settle();
        // After a code that was not issued, no user may hold the new number.
        assertTrue(StubServer.store().find("users", u -> "13912340000".equals(Store.text(u, "tel"))).isEmpty());
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndKept() {
        Activity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(com.jalrolix.timeep.R.id.et_nickname)).setText("明明同学");
        ((EditText) activity.findViewById(com.jalrolix.timeep.R.id.et_address)).setText("学府路2号");
        // clickMenuItem fires the toolbar's complete item; the save is asynchronous, so the loop
        // settles at most 10 times until the activity finishes.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(com.jalrolix.timeep.R.id.action_complete);
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            Screens.settle();
        }
        assertEquals("明明同学", Store.text(StubServer.store().first("users", "userId", "10002"), "nickName"));
        assertEquals("学府路2号", Store.text(StubServer.store().first("users", "userId", "10002"), "address"));
        assertEquals("明明同学", FastData.getUserNickName());
    }

    /** The hide-real-name switch, left off, is still off after the profile is saved. */
    @Test
    public void theHideNameSwitchLeftOffStaysOff() {
        Activity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertFalse(((Switch) activity.findViewById(R.id.switch1)).isChecked());
        shadowOf(activity).clickMenuItem(R.id.action_complete);
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            Screens.settle();
        }
        assertTrue(activity.isFinishing());
        // A new instance loads the saved profile, so the switch must read back as off rather than
        // keeping the on-screen state.
        Activity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void schoolsAreListedWithTheirPlace() {
        Activity activity = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        String shown = waitFor(activity, "第二实验中学");
        assertTrue(shown, shown.contains("第一实验学校") && shown.contains("安徽省合肥市庐阳区"));
    }

    @Test
    public void theAgreementCanBeRead() {
        Activity activity = Robolectric.buildActivity(LicencesActivity.class).setup().get();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("一、账号"));
    }

    @Test
    public void integralIsExchangedOnlyInWholeStepsAndWithinTheBalance() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "10002");
        params.put("integration", "700");
        // 700 is answered with code 3001 and 1500, above the 1234 balance, with 3002; neither
        // changes the balance.
        assertTrue(answer("FUNCM0026", params).contains("3001"));
        params.put("integration", "1500");
        assertTrue(answer("FUNCM0026", params).contains("3002"));
        params.put("integration", "1000");
        String done = answer("FUNCM0026", params);
        // 1000 is accepted, and 1234 - 1000 leaves 234, which the exchange reply reports and which
        // the user query FUNCM0021 then returns as userScore.
        assertTrue(done, done.contains("\"convertResultScore\":234"));
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "10002");
        assertTrue(answer("FUNCM0021", user).contains("\"userScore\":234"));
    }

    @Test
    public void aNewStudentRegistersThroughTheForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // clickRegister ignores no state from its view argument here, and only the intent it
        // records is used for both form classes.
        login.clickRegister(null);
        Intent form = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), form.getComponent().getClassName());
        Activity register = null;
        List<EditText> fields = null;
        // The pad form and the phone form get the same checks from the same intent; after the
        // loop, register and fields point at RegisterActivity, which the rest of the test goes on
        // with.
        for (Class<? extends Activity> screen : Arrays.asList(RegisterPadActivity.class, RegisterActivity.class)) {
            register = Robolectric.buildActivity(screen, form).setup().get();
            fields = all(register.getWindow().getDecorView(), EditText.class, new ArrayList<>());
            // The six values fill the first six fields in layout order: account, password twice,
            // real name, nickname and phone.
            String[] typed = {"newuser01", "abc123", "abc123", "李明", "明明", "13900001111"};
            for (int i = 0; i < typed.length; i++) {
                fields.get(i).setText(typed[i]);
            }
            TextView sex = register.findViewById(R.id.tv_sex);
            assertEquals("请选择性别", sex.getHint().toString());
            sex.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The sex picker is an AlertDialog list, and item 0 sets the text to 男.
            shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            assertEquals("男", sex.getText().toString());
            assertEquals("注册", ((TextView) register.findViewById(R.id.btn_register)).getText().toString());
            register.findViewById(R.id.btn_register).performClick();
            // With no school chosen, the register tap is refused with a toast, so each form gets
            // this far and no further.
            assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        }
        // The phone form goes on with the school and phase that its pickers post, and the SMS code.
        SchoolObj school = new SchoolObj();
        school.setSchoolId("1");
        school.setSchoolName("第一实验学校");
        // The school and phase pickers answer through EventBus, so posting these events sets both
        // on the open form; the idle then delivers them on the main thread.
        EventBus.getDefault().post(new SchoolEvent(school));
        PhaseObj phase = new PhaseObj();
        phase.setPhaseId("2");
        EventBus.getDefault().post(new PhaseEvent(phase));
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.smsText).performClick();
        Screens.settle();
        // Field 6, the seventh EditText, takes the SMS code that the smsText tap made the server
        // store for 13900001111.
        fields.get(6).setText(Store.text(StubServer.store().first("smsCodes", "phoneNum", "13900001111"), "verifyCode"));
        register.findViewById(R.id.btn_register).performClick();
        Screens.settle();
        assertEquals("13900001111", Store.text(StubServer.store().first("users", "userName", "newuser01"), "tel"));
    }

    @Test
    public void aTakenAccountCannotRegisterAgain() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", "student01");
        params.put("password", "1");
        params.put("phoneNumber", "13900000077");
        params.put("schoolId", "1");
        // The account name goes in the "count" parameter; student01 already exists, so the reply
        // holds 3004, and the same request with a new name succeeds and adds a users record.
        assertTrue(answer("FUNCM0166", params).contains("3004"));
        params.put("count", "newstudent");
        assertTrue(answer("FUNCM0166", params).contains("\"resultCode\":\"0\""));
        assertTrue(StubServer.store().first("users", "userName", "newstudent") != null);
    }
}
