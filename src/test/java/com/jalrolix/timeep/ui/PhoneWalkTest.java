/*
 * Walks the app by taps from the splash screen. It goes through the agreement dialog, then for
 * each of three users the sign-in, both home tabs and every module cell on screen. Each screen and
 * each tapped view's window is checked by check(), which records every control that is 0 px, off
 * the screen or under another view at its middle. Faults are gathered across the whole walk and
 * reported at the end as one message, so a run lists all of them.
 */
package com.jalrolix.timeep.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in by touch from the start on a 360 by 740 dp phone (agreement, sign-in, both tabs, and
 * each module of each user type): every control a screen shows has a size, lies on the screen and
 * takes a tap at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    /**
     * Keeps the order in which faults were first found. A control seen on many screens or visits
     * is listed once.
     */
    private final Set<String> faults = new LinkedHashSet<>();

    @Test
    public void everyControlOnTheWayInHasRoomOnTheScreenAndTakesATap() {
        StubServer.start();
        Screens.freshClicks();
        // The splash screen opens with the agreement dialog.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check("agreement", agreement);
        tap(find(agreement, "继续使用"));
        // Accepting the agreement starts the sign-in screen, the first screen of the loop.
        Intent next = shadowOf(splash).getNextStartedActivity();
        for (String user : new String[]{"teacher01", "student01", "parent01"}) {
            Activity login = start(next);
            ((EditText) login.findViewById(R.id.et_username)).setText(user);
            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            tap(find(login.getWindow().getDecorView(), "登录"));
            Activity main = start(shadowOf(login).getNextStartedActivity());
            // The personal tab is tapped before home, so the home grid is shown again before its
            // modules are walked.
            tap(main.findViewById(R.id.rb_personal));
            tap(main.findViewById(R.id.rb_home));
            GridView modules = main.findViewById(R.id.gv_modules);
            // getChildCount counts only the cells laid out on screen, so modules beyond the
            // visible rows are not walked.
            for (int i = 0; i < modules.getChildCount(); i++) {
                tap(modules.getChildAt(i));
                // Each tap starts one module; popping its intent here keeps the next pop for the
                // next module.
                start(shadowOf(main).getNextStartedActivity());
            }
            // Later users sign in through an explicit sign-in intent instead of the splash screen.
            next = new Intent(main, LoginActivity.class);
        }
        // "" means no faults; otherwise the failure message lists every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    private Activity start(Intent intent) {
        Screens.freshClicks();
        try {
            // The activity class is taken from the intent's component name, so intents without one
            // cannot be started here.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            Screens.settle();
            check(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's tap (a list's item click waits for its press to show), then the screen is checked. */
    private void tap(View view) {
        Screens.freshClicks();
        Screens.tap(view);
        // Half a second on the main looper lets a delayed item click and the screen it opens run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tapped view's root is checked, which may be a dialog's window and not the
        // activity's.
        check(view.getContext().getClass().getSimpleName(), view.getRootView());
    }

    /**
     * Depth-first in child order. Returns the first TextView whose text equals the given string,
     * or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each visible control (a clickable view or a text) of the screen: not 0 px, on the screen, reached by a tap. */
    private void check(String screen, View view) {
        // A view that is GONE or INVISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // List views are clickable containers whose taps belong to their items, so they are not
        // checked as controls.
        boolean clickable = view.isClickable() && !(view instanceof AbsListView);
        if (clickable || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            View root = view.getRootView();
            String what = screen + ": " + view.getClass().getSimpleName() + " " + name(view)
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
            // At most one fault per view: 0 px is reported first, then off the screen, then
            // covered.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(what + " is 0 px");
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(what + " is off the screen");
            } else if (clickable && !scrolls(view)) {
                // The tap goes at the middle: a view at (100, 200) that is 80 by 40 px is tapped
                // at (140, 220).
                View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                // The tap is good if it reaches the view itself, a child of it, or a parent that
                // contains it.
                if (hit != view && !contains(view, hit) && !contains(hit, view)) {
                    faults.add(what + " is covered by " + (hit == null ? "nothing that takes a tap" : name(hit)));
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** Whether a parent scrolls, so the view may lie beyond the screen until the user scrolls to it. */
    private static boolean scrolls(View view) {
        // Walks up through the parents; the loop ends at the first parent that is not a View,
        // above the root.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View p = (View) parent;
            if (p.canScrollVertically(1) || p.canScrollVertically(-1) || p.canScrollHorizontally(1)
                    || p.canScrollHorizontally(-1) || p instanceof AbsListView || p instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The view a tap at (x, y) reaches, as the window hands touches down: the topmost clickable one. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The right and bottom edges are exclusive, so a point on them misses the view.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first because the later-drawn child lies on top. A view
        // that is not a group starts at -1 and skips the loop.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        // If no child takes the point, the view takes it only when clickable; otherwise the search
        // goes back up to the parent.
        return view.isClickable() ? view : null;
    }

    private static boolean contains(View parent, View view) {
        // Walks up from view through its View parents, so a view counts as containing itself.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // Gives a resource name only for ids whose top byte is 0x7f, the app's own resource
        // package; for example 0x7f0a0012 >>> 24 is 0x7f. Framework ids and ids with no resource
        // name give "".
        return view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
    }
}
