/*
 * Opens the main host screen for a logged-in user and checks its class header, its tabs, the
 * module tree kept in MyApplication, and the left menu. Each test builds MainHostActivity from the
 * intent that OldStart.login returns. It calls OldStart.settle() after every action that starts
 * work, and only then reads views, the node tree or the next started intent. One test changes the
 * StubServer store between two openings so that a module's notice is raised.
 */
package com.jalrolix.timeep.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.LeftMenuModule;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.parts.OldCorePart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MainHostActivityTest {

    /**
     * Every test here except the parent one starts from this helper; a parent goes through the
     * class chooser first.
     */
    private MainHostActivity open(String user) {
        MainHostActivity activity = Robolectric.buildActivity(MainHostActivity.class, OldStart.login(user)).setup().get();
        OldStart.settle();
        return activity;
    }

    @Test
    public void theMainScreenShowsTheClassTheModulesAndTheLeftMenu() {
        MainHostActivity activity = open("student02");
        // Collects the screen's text into one string, which each assertion also passes as its
        // message so that a failure prints what was shown.
        String shown = OldStart.texts(activity);
        assertTrue(shown, shown.contains("三年级(1)班") && shown.contains("赵红"));
        // All six bottom tab labels must appear somewhere in the collected text.
        for (String tab : new String[]{"首页", "班级资讯", "社交中心", "教务中心", "教学中心", "云图书馆"}) {
            assertTrue(tab + " in " + shown, shown.contains(tab));
        }
        assertTrue(shown, shown.contains("校园新闻") && shown.contains("我的e信"));
    }

    @Test
    public void aBottomTabShowsItsModulesOnTop() {
        MainHostActivity activity = open("student02");
        RadioGroup bottom = (RadioGroup) activity.findViewById(R.id.bottomRadioGroup);
        ((RadioButton) bottom.getChildAt(2)).setChecked(true);
        OldStart.settle();
        RadioGroup top = (RadioGroup) activity.findViewById(R.id.hosttopRadioGroup);
        assertEquals(4, top.getChildCount());
        assertEquals("e博广场", ((RadioButton) top.getChildAt(0)).getText().toString());
        assertEquals("我的e信", ((RadioButton) top.getChildAt(3)).getText().toString());
    }

    @Test
    public void theUserBlockOpensTheSettings() {
        MainHostActivity activity = open("student02");
        activity.findViewById(R.id.userLyt).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newsInAModuleSinceTheLastVisitShowsAsADot() throws InterruptedException {
        open("student02");
        // Waits 1100 ms after the first visit, so that the module update is stored later than that
        // visit.
        Thread.sleep(1100);
        // Marks the module under class 101 as updated in the store; the second opening must then
        // flag its top-level node mk01.
        OldCorePart.moduleUpdated(StubServer.store(), "101", "mk010100");

        MainHostActivity activity = open("student02");
        Node classNews = ((MyApplication) RuntimeEnvironment.getApplication()).getRootNode().getNodeById("mk01");
        assertTrue(classNews.isNotice());
        RadioGroup bottom = (RadioGroup) activity.findViewById(R.id.bottomRadioGroup);
        // assertSame needs the very same drawable object, not an equal one: the second bottom
        // button must show exactly the node's notice background.
        assertSame(classNews.getBg_notice(), bottom.getChildAt(1).getBackground());
        // A sibling module with no update stays without a notice.
        assertFalse(((MyApplication) RuntimeEnvironment.getApplication()).getRootNode().getNodeById("mk02").isNotice());
    }

    @Test
    public void aModuleTickedInTheMenuDialogJoinsTheLeftMenu() {
        MainHostActivity activity = open("student02");
        activity.findViewById(R.id.LeftMenuBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView modules = (ListView) dialog.findViewById(R.id.leftmenudialog_listview);
        // Clicks only the row named 我的圈子, passing its position as both the position and the id.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if ("我的圈子".equals(((LeftMenuModule) modules.getAdapter().getItem(i)).getName())) {
                View row = modules.getAdapter().getView(i, null, modules);
                modules.performItemClick(row, i, i);
            }
        }
        // The ticked choice only takes effect once the dialog's OK button is pressed.
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        OldStart.settle();

        ListView leftMenu = (ListView) activity.findViewById(R.id.leftMenuListView);
        boolean shown = false;
        for (int i = 0; i < leftMenu.getAdapter().getCount(); i++) {
            // Accumulates with |=, so the result is true if any row of the left menu carries the
            // name.
            shown |= "我的圈子".equals(((LeftMenuModule) leftMenu.getAdapter().getItem(i)).getName());
        }
        assertTrue(shown);
    }

    @Test
    public void aModuleOpensInsideTheMainScreen() {
        MainHostActivity activity = open("student02");
        RadioGroup bottom = (RadioGroup) activity.findViewById(R.id.bottomRadioGroup);
        ((RadioButton) bottom.getChildAt(1)).setChecked(true);
        OldStart.settle();
        // Modules open as embedded activities inside the host's LocalActivityManager, not as
        // started screens, so the check reads its current activity.
        assertEquals(XyzxActivity.class, activity.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void aParentSeesTheLearningCentreOfTheChildsClass() {
        // A parent first lands on the class chooser; clicking its first row starts the main
        // screen, whose intent is read back from the chooser's shadow.
        BjselectorActivity classes = Robolectric.buildActivity(BjselectorActivity.class, OldStart.login("parent01")).setup().get();
        ListView list = (ListView) classes.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MainHostActivity activity = Robolectric.buildActivity(MainHostActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup().get();
        OldStart.settle();
        String shown = OldStart.texts(activity);
        // For a parent the tab reads 学习中心, and the teacher's label must not appear.
        assertTrue(shown, shown.contains("学习中心") && !shown.contains("教学中心"));
        Node childComments = ((MyApplication) RuntimeEnvironment.getApplication()).getRootNode().getNodeById("mk0305");
        // getDispalyName is called as it stands; for a parent this node's display name must be
        // 孩子评语.
        assertEquals("孩子评语", childComments.getDispalyName());
    }
}
