/*
 * Walks the app from SplashActivity through each screen it starts, printing the visible texts of
 * every screen and dialog, and any toasts, while StubServer answers requests. After answering the
 * agreement dialog if one shows, it handles up to eight screens. For each screen it settles the
 * looper and prints the texts, optionally logs in or taps the launch.open text, then builds the
 * activity started next with its intent. An intent without a component is printed as a system
 * request and passed over; the walk ends when no screen with a component was started.
 */
package com.jalrolix.timeep;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.timeep.ui.SplashActivity;
import com.telvizo.oosic.apps.iemaker.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user meets it (README: Start): the stand-in server, then the launcher
 * activity, printing what each screen shows and following the screens it starts.
 * Options: -Dlaunch.qualifiers=..., -Dlaunch.user=NAME -Dlaunch.password=PW (typed into the login
 * screen), -Dlaunch.open=TEXT (a module to open on the main screen), -Dlaunch.agree=false.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        // The maker's account server setting (TIKU_Settings url) points at the stand-in too.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.TIKU_SETTINGS, 0).edit()
                .putString("url", StubServer.start().url() + "ios").commit();
        String qualifiers = System.getProperty("launch.qualifiers");
        if (qualifiers != null) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup, the newest dialog is the splash's agreement if it shows one.
        // launch.agree=false taps 不同意 instead of 继续使用, and a tap that finds no view with that text
        // ends the run.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            print("dialog", agreement.getWindow().getDecorView());
            if (!click(agreement.getWindow().getDecorView(),
                    Boolean.parseBoolean(System.getProperty("launch.agree", "true")) ? "继续使用" : "不同意")) {
                return;
            }
        }
        // Each input is used once. The login slot clears after the username field is filled, and
        // the module slot after its text is clicked, so later screens do not repeat them.
        String[] inputs = {System.getProperty("launch.user"), System.getProperty("launch.open")};
        for (int step = 0; step < 8 && activity != null; step++) {
            settle(activity);
            print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            // Login runs only on a screen holding an et_username input, and the password defaults
            // to empty. Settling after 登录 lets the server's answer start the next screen.
            if (inputs[0] != null && type(root, "et_username", inputs[0])) {
                type(root, "et_password", System.getProperty("launch.password", ""));
                inputs[0] = null;
                click(root, "登录");
                settle(activity);
            } else if (inputs[1] != null && click(root, inputs[1])) {
                inputs[1] = null;
                settle(activity);
            }
            // Reading the next started intent also removes it from the shadow's queue. When it is
            // implicit, the one after it is taken, so one system request per step is passed over.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("==> asks the system: " + next.getAction());
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("==> starts " + next.getComponent().getClassName());
            try {
                // The next screen is built from the started intent itself, so the extras its code
                // reads arrive. A class name that cannot be loaded fails the run.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the server's answers have been handled. */
    private static void settle(Activity activity) {
        // Forty rounds of idling with 50 ms sleeps give network threads about two seconds to post
        // their answers to the main looper. An interrupt returns at once, skipping the final idle
        // and the toast.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest toast is printed. Resetting afterwards keeps it from being printed again
        // by the next settle.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("[toast] " + toast);
            ShadowToast.reset();
        }
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("---- " + title + " ----\n");
        texts(root, out);
        System.out.print(out);
    }

    /**
     * A hidden view hides its whole subtree. Text prints as it is, with input text marked [input];
     * an empty TextView with a hint prints the hint in brackets.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof EditText ? "[input] " : "").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.append("[input: ").append(((TextView) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean type(View root, String idName, String text) {
        // The id is looked up by name at runtime, so a screen without it gives 0 and nothing is
        // typed. The result tells whether an EditText was filled.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View field = id == 0 ? null : root.findViewById(id);
        if (field instanceof EditText) {
            ((EditText) field).setText(text);
            return true;
        }
        return false;
    }

    /**
     * Finds the first view, in depth-first order, whose text equals the given one, then climbs to
     * its nearest clickable ancestor. If a list is met on the way, that list gets an item click
     * for the row instead.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            System.out.println("[click] " + text);
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    return list.performItemClick(target, position, list.getItemIdAtPosition(position));
                }
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
