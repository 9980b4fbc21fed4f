package com.raldanex.crossfire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvario.taijiman.service.PayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: launches the app's launcher activity in Robolectric as Android would, then plays the
 * game's part. Each call in the system property "calls" (a pay code, or leaderboard:DATA) goes to PayService;
 * each screen opened for a result is answered with RESULT_OK and a dialog's positive button is pressed.
 * It prints what came of it; the native stand-in prints what the game received.
 * Run: mvn -B -q test -Dtest=Start -Dcalls="306 322 17"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Straight to the process's stderr, where the native stand-in prints too, so that the lines keep their order. */
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
    private static int toastsSeen;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        OUT.println("started " + launcher.getSimpleName() + "; banners shown: " + banners(screen));
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            OUT.println("> " + call);
            if (call.startsWith("leaderboard:")) {
                PayService.leaderboard(call.substring("leaderboard:".length()));
            } else {
                PayService.pay(Integer.parseInt(call));
            }
            play(screen);
            OUT.println("  banners shown: " + banners(screen));
        }
    }

    private static void play(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                OUT.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                ShadowAlertDialog shown = shadowOf(dialog);
                OUT.println("  dialog: " + shown.getTitle() + " / " + shown.getMessage() + " / ["
                        + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] pressed");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                continue;
            }
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started == null) {
                return;
            }
            OUT.println("  screen started: " + started.intent.getAction() + ", request "
                    + started.requestCode + ", answered RESULT_OK");
            shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        }
    }

    private static List<String> banners(Activity screen) {
        List<String> shown = new ArrayList<String>();
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(0).isShown()) {
                int gravity = ((LinearLayout) child).getGravity();
                shown.add(gravity == Gravity.CENTER ? "centre"
                        : gravity == (Gravity.BOTTOM | Gravity.LEFT) ? "bottom-left" : "bottom-centre");
            } else if (child.getContentDescription() != null && child.isShown()) {
                shown.add(child.getContentDescription().toString());
            }
        }
        return shown;
    }
}
