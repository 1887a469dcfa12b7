/*
 * Checks where the splash screen sends the app, depending on the user stored in FastData. Each
 * check builds a fresh SplashActivity under Robolectric and reads the activity it started. The
 * helper stores its own user, or null, before every launch, so one check never sees another's
 * user.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Intent;

import com.jalrolix.timeep.ui.MainActivity;
import com.library.common.FastData;
import com.library.model.entity.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Stores a UserObj with the given id and type, or null when userId is null, then sets up a
     * SplashActivity and returns the class name of the next activity it started. If the splash
     * starts nothing, next is null and the call throws.
     */
    private static String next(String userId, int userType) {
        UserObj user = new UserObj();
        user.setUserId(userId);
        user.setUserType(userType);
        FastData.putUserInfo(userId == null ? null : user);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void onlyAStoredTeacherSkipsTheLogin() {
        assertEquals(LoginActivity.class.getName(), next(null, 0));
        assertEquals(LoginActivity.class.getName(), next("10002", 3));
        // With no stored user, or with type 3, the login screen follows; here only type 4 leads
        // straight to MainActivity.
        assertEquals(MainActivity.class.getName(), next("10001", 4));
    }
}
