/*
 * Robolectric tests of phone and tablet login against the stub server, started before each test.
 * login fills the user and password fields, calls clickLogin, settles, and returns the class name
 * of the next started screen, or null if none was started. Results are read from FastData, the
 * latest toast, and the stub server's devices table.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.IpadMainActivity;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.personal.ElectricSchoolbagActivity;
import com.library.common.FastData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() {
        StubServer.start();
    }

    /**
     * Other test classes in this package call this helper, as the password reset test does.
     */
    static String login(Class<? extends LoginActivity> screen, String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // clickLogin is called directly with a null view, as an onClick handler would be.
        activity.clickLogin(null);
        Screens.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aStudentLogsInAndIsStored() {
        assertEquals(MainActivity.class.getName(), login(LoginActivity.class, "student01", "123456"));
        // A successful login stores the user's id, type (3 for this student) and password in
        // FastData.
        assertEquals("10002", FastData.getUserId());
        assertEquals(3, FastData.getUserType());
        assertEquals("123456", FastData.getUserPassword());
    }

    @Test
    public void thePushDeviceIsRegisteredAtLoginAndDroppedAtLogout() {
        login(LoginActivity.class, "student01", "123456");
        // The push service's device id is the key of the row the login adds to the devices table.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        assertEquals("10002", Store.text(StubServer.store().first("devices", "deviceId", deviceId), "userId"));
        // The "personal" extra set to true opens the main screen where the exit button is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("personal", true)).setup().get();
        main.findViewById(R.id.btn_exit).performClick();
        Screens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // After logout, no devices row has that device id.
        assertNull(StubServer.store().first("devices", "deviceId", deviceId));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void aPadLoginOpensThePadMainScreen() {
        assertEquals(IpadMainActivity.class.getName(), login(IpadLoginActivity.class, "teacher01", "123456"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        assertNull(login(LoginActivity.class, "teacher01", "000000"));
        // A refused login leaves the stored user id empty, and the toast carries the server's
        // message.
        assertEquals("", FastData.getUserId());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        // An empty password is refused with the "请输入密码" toast, and no screen is started.
        assertNull(login(LoginActivity.class, "student01", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentWhoseBagExpiredIsSentToRenewIt() {
        // student02's login leads to ElectricSchoolbagActivity instead of the main screen.
        assertEquals(ElectricSchoolbagActivity.class.getName(), login(LoginActivity.class, "student02", "123456"));
    }
}
