/*
 * Starts and drives the app inside Robolectric for the tests. startServer opens the BackendServer
 * and points the base URL at it. The constructor ends the previous start's pages, resets the task
 * runner and sets the device id. start launches an intent, then follow loops: it idles the main
 * looper and takes one step at a time. Each step launches one pending activity, either started for
 * a result or started plainly, hands a finished child's result to its caller, or answers the
 * privacy dialog. activities and the result maps record who started whom.
 */
package com.syvetor.vipgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.syvetor.server.BackendServer;
import com.telmeno.core.base.net.NetConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MainThreadRunner;

/**
 * Runs the app in Robolectric the way a user's device would: the back-end stand-in on loopback, the launcher started
 * from the manifest's launch intent, then every activity the app starts (results handed back to the activity that
 * asked for them) until nothing more happens. The SDK's privacy dialog is answered as the caller says.
 */
public final class AppStarter {

    /** the back-end stand-in; the app's base URL points at it before the Application is created */
    public static BackendServer startServer() throws IOException {
        // start is given port 0, which with sockets asks for any free port. The base URL read back
        // carries the chosen port.
        BackendServer server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
        return server;
    }

    /** the pages of the last start in this test JVM: a new start ends them, as only one app runs */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Maps each activity started for a result to the activity that asked. resultRequests keeps its
     * starting intent, handed back as the request when the result is delivered.
     */
    private final Map<Activity, Activity> resultTargets = new HashMap<>();
    private final Map<Activity, Intent> resultRequests = new HashMap<>();
    private final Boolean agreePrivacy;

    /** @param agreePrivacy true agree, false refuse, null leave the privacy dialog open */
    public AppStarter(Boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
        // Each earlier controller is paused, stopped and destroyed. One that its own test already
        // finished may throw, and that is ignored.
        for (ActivityController<? extends Activity> page : running) {
            try {
                page.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by its own test
            }
        }
        running.clear();
        // the host quits background loopers after each test: the app's task thread (a static) is made anew
        try {
            // Clears the static field through reflection. A missing field is reported as an
            // IllegalStateException.
            Field taskRunner = MainThreadRunner.class.getDeclaredField("taskRunner");
            taskRunner.setAccessible(true);
            taskRunner.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric leaves ANDROID_ID unset; the SDK sends it as the device id and reads it under its hidden name
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Settings.Secure.putString(app.getContentResolver(), ByteDecoder.decode(new byte[]{}, new byte[]{}), "start-device");
    }

    /** a system service the app asks for by its hidden name (empty in this copy) is found under that name */
    public static void serveUnderHiddenName(Context context, String service) {
        // The context must be a ContextWrapper over Robolectric's ContextImpl. The service the
        // context gives under its usual name is then also returned under the name ByteDecoder
        // gives for these arrays.
        ShadowContextImpl base = Shadow.extract(((ContextWrapper) context).getBaseContext());
        base.setSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getSystemService(service));
    }

    public Intent launchIntent() {
        // Null when the manifest declares no launcher activity, and start would then fail on it.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** starts the activity of this intent and follows the app until it is quiet */
    public Activity start(Intent intent) throws Exception {
        launch(intent, null);
        follow();
        return top();
    }

    public List<Activity> activities() {
        return activities;
    }

    /** the activity in front: the last one started that is still running */
    public Activity top() {
        // Searches from the newest activity back, skipping finished ones, and returns null when
        // all have finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    private void launch(Intent intent, Activity caller) throws Exception {
        // Only intents with an explicit component work: the class is loaded by name and must
        // extend Activity, or asSubclass throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible. The controller is
        // kept so a later AppStarter can destroy it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        running.add(controller);
        Activity activity = controller.get();
        activities.add(activity);
        // caller is non-null only for starts for a result, so only those can get results handed
        // back.
        if (caller != null) {
            resultTargets.put(activity, caller);
            resultRequests.put(activity, intent);
        }
    }

    /**
     * runs the main looper, starts what the app starts and hands results back, until 2 s pass with nothing new and
     * the launch page is not waiting for its device activation (at most 30 s)
     */
    public void follow() throws Exception {
        // Example: if a step happens at 1.5 s, quietSince moves there and the loop runs to 3.5 s,
        // unless launching keeps it going. The 30 s deadline ends it either way.
        long deadline = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        while ((System.currentTimeMillis() - quietSince < 2_000 || launching()) && System.currentTimeMillis() < deadline) {
            // Idling runs every main-thread task due now, which may start activities or show
            // dialogs that step then picks up.
            shadowOf(Looper.getMainLooper()).idle();
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else {
                // When nothing happened, the loop sleeps 20 ms so background threads can post
                // their work before the next idle.
                Thread.sleep(20);
            }
        }
    }

    /** the launch page runs and shows no dialog: neither the privacy dialog nor its failure dialog */
    private boolean launching() {
        // The first LaunchActivity found that is not finishing decides: it counts as launching
        // only while no dialog is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Activity activity : activities) {
            if (activity instanceof LaunchActivity && !activity.isFinishing()) {
                return dialog == null || !dialog.isShowing();
            }
        }
        return false;
    }

    private boolean step() throws Exception {
        // Starts for a result are checked first, on a copy, since launch adds to the list. One
        // intent is also taken off the application's started queue so the same start is not
        // launched again as a plain one.
        for (Activity caller : new ArrayList<>(activities)) {
            ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
            if (forResult != null) {
                shadowOf(app).getNextStartedActivity();
                launch(forResult.intent, caller);
                return true;
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            launch(next, null);
            return true;
        }
        // A finished child's result code and data reach its caller's onActivityResult with the
        // original request. The entry is removed first, so each result is delivered once.
        for (Map.Entry<Activity, Activity> entry : new ArrayList<>(resultTargets.entrySet())) {
            Activity child = entry.getKey();
            if (child.isFinishing()) {
                resultTargets.remove(child);
                ShadowActivity shadow = shadowOf(child);
                shadowOf(entry.getValue()).receiveResult(resultRequests.remove(child), shadow.getResultCode(), shadow.getResultIntent());
                return true;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy dialog is recognised as a showing AlertDialog whose positive button reads
        // the SDK's agree text. agreePrivacy picks positive or negative, and null leaves the
        // dialog open for the test.
        if (agreePrivacy != null && dialog instanceof AlertDialog && dialog.isShowing()
                && app.getString(com.telmeno.core.R.string.privacy_agreement_agree).contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
            ((AlertDialog) dialog).getButton(agreePrivacy ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            return true;
        }
        // At most one action per step, so the looper is idled between actions. false tells follow
        // that this pass counts as quiet time.
        return false;
    }
}
