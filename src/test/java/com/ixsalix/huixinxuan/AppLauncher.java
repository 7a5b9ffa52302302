/*
 * Robolectric driver that opens the launch activity and prints the visible texts of every window
 * it shows. With agree set, it taps the policy agree button and then follows up to four started
 * activities. When one of them has a phone field and a phone is given, it logs in, waits for that
 * screen to finish and brings the earlier screen back. With png set, it draws the final screen and
 * its dialogs into a PNG file.
 */
package com.ixsalix.huixinxuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test (no assertions, name doesn't match surefire's default includes): starts the backend stand-in,
 * then the manifest's launcher activity under Robolectric, and prints the visible texts of its windows.
 *   mvn -q test -Dtest=AppLauncherNative -Dpng=shot.png        (the screen drawn to a PNG)
 * -Dagree=true taps the policy dialog's agree button and follows the screens the app opens;
 * -Dphone=... -Dpassword=... fill in and send the login form on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestBase {
    /**
     * The controller is kept for each activity so its lifecycle can be driven later, as in the
     * pause and resume after login.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity a = show(intent);
        if (Boolean.getBoolean("agree")) {
            // Every window is searched, since the agree button may sit in a dialog window rather
            // than in the activity itself.
            for (View root : windows(a)) {
                View agree = root.findViewById(R.id.tv_agree);
                if (agree != null) agree.performClick();
            }
            for (int step = 0; step < 4; step++) {
                idleFor(1500);
                Intent next = shadowOf(a).getNextStartedActivity();
                // Activities started with the application context are recorded on the application,
                // not on the activity.
                if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) break;
                Activity started = show(next);
                if (started.findViewById(R.id.et_phone) != null && System.getProperty("phone") != null) {
                    ((EditText) started.findViewById(R.id.et_phone)).setText(System.getProperty("phone"));
                    ((EditText) started.findViewById(R.id.et_password)).setText(System.getProperty("password"));
                    started.findViewById(R.id.tv_login).performClick();
                    // Waits, up to the base class's 15-second limit, until the login screen
                    // finishes.
                    idleUntil(started::isFinishing);
                    System.out.println("[launcher] login screen closed; back on " + a.getClass().getSimpleName());
                    // The earlier screen is told it has focus again and is then paused and
                    // resumed, so anything it does on focus or resume runs again after the login.
                    a.onWindowFocusChanged(true);
                    controllers.get(a).pause().resume();
                    idleFor(3000);
                    print(a);
                    break;
                }
                // Without a login form, the next round follows activities started from the new
                // screen.
                a = started;
            }
        }
        String png = System.getProperty("png");
        if (png != null) {
            View root = a.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            root.draw(canvas);
            // The first window is the activity's own and is already drawn; each dialog is drawn
            // centred over a half-transparent black dimming.
            for (View dialog : windows(a).subList(1, windows(a).size())) {
                canvas.drawColor(0x80000000);
                canvas.save();
                canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(png)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
            System.out.println("[launcher] wrote " + png + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
        }
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and the related lifecycle steps, and visible attaches
        // the window so that views get sizes.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        Activity a = controller.get();
        controllers.put(a, controller);
        idleFor(2000);
        print(a);
        return a;
    }

    private void print(Activity a) {
        System.out.println("[launcher] " + a.getClass().getName() + " shows:");
        for (View root : windows(a)) dump(root, 1);
    }

    /** The activity's window, then the windows of its shown dialogs (also those of child fragments). */
    private static List<View> windows(Activity a) {
        List<View> roots = new ArrayList<>();
        roots.add(a.getWindow().getDecorView());
        if (a instanceof FragmentActivity) addDialogs(((FragmentActivity) a).getSupportFragmentManager().getFragments(), roots);
        return roots;
    }

    private static void addDialogs(List<Fragment> fragments, List<View> roots) {
        for (Fragment f : fragments) {
            // Only the shown dialogs of DialogFragments count; their decor views are separate
            // roots.
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
            // Child managers are read only for added fragments, whose child fragments may hold
            // dialogs too.
            if (f.isAdded()) addDialogs(f.getChildFragmentManager().getFragments(), roots);
        }
    }

    private static void dump(View v, int depth) {
        // A hidden view hides its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[launcher] " + "  ".repeat(depth) + v.getClass().getSimpleName() + ": \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth grows only under groups with several children, so chains of single-child
            // wrappers do not push the text to the right.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + (g.getChildCount() > 1 ? 1 : 0));
        }
    }
}
