/*
 * Runs a periodic reporting job on a wall-clock alarm. start gets the scheduler for a fixed
 * action, cancels any earlier alarm with request code 4, logs a timestamped start event and arms a
 * repeating alarm. Each firing, while the application is available, flushes queued reports and
 * sends an empty JSON event, then logs another timestamped event. State lives in static fields, so
 * calling start again replaces the previous alarm instead of adding one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

public class ScheduledTracker {

    private static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 25 minutes: 5 × 5 × 60 × 1000 = 1,500,000 ms, used as the repeat period.
     */
    private static final int LONG_INTERVAL_MS = 5 * 5 * 60 * 1000;
    /**
     * 5 minutes (300,000 ms), used as the delay before the first firing.
     */
    private static final int DEFAULT_INTERVAL_MS = 5 * 60 * 1000;

    private static Timer timer;
    private static AlarmScheduler scheduler;

    public static void start() {
        if (scheduler != null) {
            scheduler.cancelAlarm(4);
        } else {
            scheduler = AlarmSchedulerRegistry.getInstance(AdConfigManager.getApplication()).getScheduler(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        trackEvent(getCurrentDate() + ByteDecoder.decode(new byte[]{}, new byte[]{}));

        scheduler.setRepeatingAlarm(4, DEFAULT_INTERVAL_MS, LONG_INTERVAL_MS, true, new AlarmScheduler.AlarmCallback() {

            @Override
            public void onAlarm(int requestCode) {
                Application context = AdConfigManager.getApplication();
                if (context != null) {
                    ReportManager.getInstance().dispatchAll();
                    JSONObject data = new JSONObject();
                    StatisticsReporter.reportJson(ByteDecoder.decode(new byte[]{}, new byte[]{}), data);
                    tick(context);
                }
                trackEvent(getCurrentDate() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    private static void trackEvent(String eventId) {
        if (AdConfigManager.isDebug())
            Log.i(ByteDecoder.decode(new byte[]{}, new byte[]{}), eventId);
        // File logging stays off when no params are loaded.
        boolean trackEvent = AdConfigManager.getParams() != null ? AdConfigManager.getParams().isWriteLogEnabled() : false;
        if (trackEvent)
            AppLog.createWriter(TAG).append(eventId);
    }

    private static void tick(Context context) {
    }

    public static String getCurrentDate() {
        Date date = new Date();
        return new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{})).format(date);
    }
}
