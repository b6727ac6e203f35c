/*
 * Schedules one-shot and repeating broadcast alarms for one intent action and routes each firing
 * to a callback keyed by request code. The constructor registers an inner receiver for that
 * action, so alarms are delivered only while it stays registered. Both set methods build a
 * PendingIntent from the request code, hand it to AlarmManager and record it in the shared alarms
 * map. The receiver reads the code back from the intent, finds the entry, drops one-shot entries
 * or re-arms repeating ones on API 23+, then calls the callback.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {
    /**
     * Fallback id when a broadcast carries no request code; the lookup then finds nothing unless a
     * caller registered -1 as a code.
     */
    public static final int NO_ALARM_ID = -1;
    private static final String EXTRA_ID_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    
    private AlarmManager alarmManager = null;
    private Context context;
    private AlarmReceiver receiver = null;
    private String action;
    /**
     * Live alarms by request code; reusing a code replaces the entry, and with the same action and
     * code PendingIntent.getBroadcast returns the same PendingIntent.
     */
    private SparseArray<AlarmEntry> alarms = new SparseArray<AlarmEntry>();
    
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager)context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }
    
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // API 33 adds the export flag; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
        // this app, which is where the PendingIntents come from.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    
    public void cancelAll() {
        for(int i = 0 ; i < alarms.size() ; i++) {
            AlarmEntry entry = alarms.valueAt(i);
            alarmManager.cancel(entry.pendingIntent);
        }
    }
    
    /**
     * Fires once, millis after the current wall-clock time; wakeUp picks RTC_WAKEUP over RTC. A
     * null callback throws, but failures while scheduling are only logged, and the map entry is
     * written last. Example: millis 60000 at time T fires at T+60000.
     */
    public void setAlarm(int requestCode, long millis, boolean wakeUp, AlarmCallback alarmCallback) {
        if (alarmCallback == null) {
            throw new IllegalArgumentException(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID_KEY, requestCode);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this
            // code; API 31+ requires a mutability flag, hence FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerAt = System.currentTimeMillis() + millis;
            int type = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(type, triggerAt, pendingIntent);
            alarms.put(requestCode, new AlarmEntry(pendingIntent, alarmCallback, false, 0, 0l));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The first firing comes startAfterMillis from now and later ones about periodMillis apart.
     * Example: 300000 and 1500000 at time T give T+300000, then roughly every 1500000 ms.
     */
    public void setRepeatingAlarm(int requestCode, long startAfterMillis, long periodMillis, boolean wakeUp, AlarmCallback alarmCallback) {
        if (alarmCallback == null) {
            throw new IllegalArgumentException(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID_KEY, requestCode);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerAt = System.currentTimeMillis() + startAfterMillis;
            int type = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // API 23+ gets one exact alarm that may fire in Doze; repetition comes from the
            // receiver re-arming it with intervalMillis.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, periodMillis, pendingIntent);
            }else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, periodMillis, pendingIntent);
            }
            // periodMillis is kept because the receiver needs it to schedule the next firing.
            alarms.put(requestCode, new AlarmEntry(pendingIntent, alarmCallback, true, type, periodMillis));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public void cancelAlarm(int requestCode) {
        AlarmEntry entry = alarms.get(requestCode);
        if (entry != null) {
            alarmManager.cancel(entry.pendingIntent);
            alarms.remove(requestCode);
        }
    }
    
    public boolean hasAlarm(int requestCode) {
        return alarms.get(requestCode) != null;
    }
    
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                int id = intent.getIntExtra(EXTRA_ID_KEY, NO_ALARM_ID);
                AlarmEntry entry = alarms.get(id);
                if (entry != null) {
                    // One-shot entries are removed before the callback runs, so hasAlarm already
                    // reports false inside it.
                    if (!entry.repeating) {
                        alarms.remove(id);
                    } else {
                        // exact alarms fire only once, so repeating ones are armed again here
                        try {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The next firing is measured from delivery time, not the planned
                                // time, so delivery delays add up across periods.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.intervalMillis, entry.pendingIntent);
                            }
                        } catch(Throwable e) {}
                    }
                    // Runs for both kinds after bookkeeping; exceptions from the callback are not
                    // caught here.
                    entry.callback.onAlarm(id);
                }
            }
        }
    }
    
    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating;
        int type;
        long intervalMillis;
        
        AlarmEntry(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int type, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.type = type;
            this.intervalMillis = intervalMillis;
        }

    }
    
    public interface AlarmCallback {
        void onAlarm(int requestCode);
    }
}
