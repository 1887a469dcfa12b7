/*
 * Tests the password reset flow against the stub server. A phone number requests a text code, a
 * wrong code and then the code kept in msgVerfy are entered, the reset screen is built from the
 * started intent, and a matching new password is saved. The phone test then logs in through
 * LoginActivityTest.login to show the old password fails and the new one works. The tablet variant
 * checks the same path through the pad screens.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Intent;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.Screens;
import com.library.widget.TFDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Before
    public void server() {
        StubServer.start();
    }

    /**
     * Sets the EditText with the given id on any activity.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeSentByTextOpensTheResetAndTheNewPasswordLogsIn() {
        MsgVerfyActivity verify = Robolectric.buildActivity(MsgVerfyActivity.class).setup().get();
        type(verify, R.id.et_phoneNumber, "13800000005");
        // The request is sent with a null view, as from an onClick handler.
        verify.reqVerfyNumber(null);
        Screens.settle();
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());

        // A code that is sure to differ from the one sent: "111111" if msgVerfy is "000000", and
        // "000000" otherwise.
        type(verify, R.id.et_verfy, "000000".equals(verify.msgVerfy) ? "111111" : "000000");
        verify.clickNext(null);
        Screens.settle();
        assertEquals("验证码错误，请重新验证", ShadowToast.getTextOfLatestToast());

        // The right code is read back from the activity's msgVerfy field.
        type(verify, R.id.et_verfy, verify.msgVerfy);
        verify.clickNext(null);
        Screens.settle();
        Intent reset = shadowOf(verify).getNextStartedActivity();
        assertEquals(ResetActivity.class.getName(), reset.getComponent().getClassName());

        ResetActivity resetActivity = Robolectric.buildActivity(ResetActivity.class, reset).setup().get();
        type(resetActivity, R.id.et_password, "654321");
        // The two passwords differ, so clickFinish refuses them with the "两次输入密码不一致" toast. No
        // settle is needed for that toast to be checked.
        type(resetActivity, R.id.et_resetpassword, "654320");
        resetActivity.clickFinish(null);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(resetActivity, R.id.et_resetpassword, "654321");
        resetActivity.clickFinish(null);
        Screens.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(resetActivity).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the old password starts no screen, while the new one opens MainActivity.
        assertNull(LoginActivityTest.login(LoginActivity.class, "student03", "123456"));
        assertEquals(MainActivity.class.getName(), LoginActivityTest.login(LoginActivity.class, "student03", "654321"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void onThePadTheCheckedCodeOpensThePadReset() {
        MsgVerfyPadActivity verify = Robolectric.buildActivity(MsgVerfyPadActivity.class).setup().get();
        type(verify, R.id.et_phoneNumber, "13800000001");
        verify.reqVerfyNumber(null);
        Screens.settle();
        type(verify, R.id.et_verfy, verify.msgVerfy);
        verify.clickNext(null);
        Screens.settle();
        Intent reset = shadowOf(verify).getNextStartedActivity();
        assertEquals(ResetPadActivity.class.getName(), reset.getComponent().getClassName());

        // The pad reset screen is built from the intent that MsgVerfyPadActivity started.
        ResetPadActivity resetActivity = Robolectric.buildActivity(ResetPadActivity.class, reset).setup().get();
        type(resetActivity, R.id.et_password, "123456");
        type(resetActivity, R.id.et_resetpassword, "123456");
        resetActivity.clickFinish(null);
        Screens.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(resetActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNumberWithoutAnAccountGetsNoCode() {
        MsgVerfyActivity verify = Robolectric.buildActivity(MsgVerfyActivity.class).setup().get();
        type(verify, R.id.et_phoneNumber, "13899999999");
        verify.reqVerfyNumber(null);
        Screens.settle();
        // No account is linked to this number, so msgVerfy stays null and a TFDialog is shown
        // under the tag "".
        assertNull(verify.msgVerfy);
        assertTrue(verify.getSupportFragmentManager().findFragmentByTag("") instanceof TFDialog);
    }
}
