package com.jalrolix.timeep.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The module screens the main screen's tree opens (教务中心, 班级资讯), with what the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ModuleScreensTest {

    /** Opens the main screen as the user and picks a bottom tab, then a top tab. */
    static MainHostActivity module(String user, int bottom, int top) {
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, OldStart.login(user)).setup().get();
        OldStart.settle();
        ((RadioButton) ((RadioGroup) host.findViewById(R.id.bottomRadioGroup)).getChildAt(bottom)).setChecked(true);
        OldStart.settle();
        ((RadioButton) ((RadioGroup) host.findViewById(R.id.hosttopRadioGroup)).getChildAt(top)).setChecked(true);
        OldStart.settle();
        return host;
    }

    @Test
    public void theRosterListsTheClassmates() {
        MainHostActivity host = module("student02", 3, 0);
        String shown = OldStart.texts(host);
        System.out.println(shown);
        assertTrue(shown, shown.contains("李明") && shown.contains("赵红"));
    }

    @Test
    public void schoolNewsOpenFirstInClassNews() {
        String shown = OldStart.texts(module("student02", 1, 0));
        System.out.println(shown);
        assertTrue(shown, shown.contains("我校举行冬季运动会"));
    }

    @Test
    public void classDynamicsShowTheClassNotices() {
        String shown = OldStart.texts(module("student02", 1, 2));
        System.out.println(shown);
        assertTrue(shown, shown.contains("周五家长会") && !shown.contains("二班值日安排"));
    }

    @Test
    public void privateLettersListTheConversations() {
        String shown = OldStart.texts(module("student02", 2, 3));
        System.out.println(shown);
        assertTrue(shown, shown.contains("好的，王老师！"));
    }

    @Test
    public void theTimetableShowsTheLessons() {
        String shown = OldStart.texts(module("student02", 3, 1));
        System.out.println(shown);
        assertTrue(shown, shown.contains("语文\n科学\n音乐\n班会\n数学"));
    }
}
