/*
 * Drives SplashActivity through Robolectric and checks where it leads. It covers the two buttons
 * of the consent dialog, the pad login versus the phone login, a stored student whose bag expiry
 * decides between the main screen and login, and a user passed in the start intent together with a
 * module code. Each test builds a fresh activity and reads what it started through next. FastData
 * holds consent and the user between launches inside one test, so each test stores what it needs
 * before building the screen.
 */
package com.jalrolix.timeep.ui;

import android.app.Dialog;
import android.content.Intent;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.loginregister.IpadLoginActivity;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.jalrolix.timeep.ui.personal.PersonalActivity;
import com.jalrolix.timeep.ui.schoolnews.SchoolNewsActivity;
import com.library.common.FastData;
import com.library.model.entity.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Returns the class name of the next activity the screen started, or null when it started
     * none. Robolectric's getNextStartedActivity removes the intent it returns, so a second call
     * on the same activity sees the start after it.
     */
    private static String next(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Stores a student (user type 3) with consent already given. Only the bag expiry differs
     * between calls, so it alone decides the route.
     */
    private static void storeStudent(String bagExpiredDate) {
        UserObj user = new UserObj();
        user.setUserId("10002");
        user.setUserType(3);
        user.setBagExpiredDate(bagExpiredDate);
        FastData.putUserInfo(user);
        FastData.putAgreeAccess(true);
    }

    @Test
    public void declineClosesAndStoresNoConsent() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no consent stored, setup shows the agreement dialog, and the latest dialog is taken
        // to be it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btn_cancel).performClick();
        // Declining must finish the screen, leave consent unset and start nothing.
        assertTrue(activity.isFinishing());
        assertFalse(FastData.getAgreeAccess());
        assertNull(next(activity));
    }

    @Test
    public void continueStoresConsentAndOpensLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // btn_finish is the agreement's continue button; pressing it stores consent before login
        // is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish).performClick();
        assertTrue(FastData.getAgreeAccess());
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void aPadOpensThePadLogin() {
        // Consent is stored first so no agreement blocks the route; the xlarge landscape
        // qualifiers on this test are what make the splash choose the pad login.
        FastData.putAgreeAccess(true);
        assertEquals(IpadLoginActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void aStoredStudentGoesToTheMainScreenOnlyWhileTheBagIsInForce() {
        // Both cases run in one test: the second storeStudent overwrites the first user. An expiry
        // far ahead leads to MainActivity, while one already past sends the student back to login.
        storeStudent("2099-12-31");
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        storeStudent("2020-01-01");
        assertEquals(LoginActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void onAPhoneTheModulesWithoutAPhoneScreenStillOpenOne() {
        FastData.putAgreeAccess(true);
        // Both launches copy this intent and add only the module code. The test expects 1018 to
        // reach PersonalActivity, while 1012 falls back to LoginActivity on a phone.
        Intent intent = new Intent().putExtra("userInfo", "{\"userId\":\"10003\",\"userType\":5}");
        assertEquals(PersonalActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class,
                new Intent(intent).putExtra("activityName", 1018)).setup().get()));
        assertEquals(LoginActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class,
                new Intent(intent).putExtra("activityName", 1012)).setup().get()));
    }

    @Test
    public void aPassedUserIsStoredAndItsModuleOpened() {
        FastData.putAgreeAccess(true);
        Intent intent = new Intent().putExtra("userInfo", "{\"userId\":\"10003\",\"userType\":5,\"nickName\":\"明明爸爸\"}")
                .putExtra("activityName", 1009);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The JSON user in the extra has been stored, so FastData now answers with its id.
        assertEquals("10003", FastData.getUserId());
        assertEquals(SchoolNewsActivity.class.getName(), next(activity));
    }
}
