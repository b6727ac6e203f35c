/*
 * Checks AlarmSchedulerRegistry's schedulers against Robolectric's alarm manager: a one-shot alarm
 * runs its task once and is removed, while a repeating alarm runs on every firing and stays
 * scheduled. fireNext() is the one step both parts use: it takes the next scheduled alarm,
 * requires its PendingIntent to be immutable, fires it, and drains the main looper so the
 * broadcast's task runs. Tasks append their alarm id to fired, and the test asserts the order of
 * that list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.syvetor.vipgift.AppStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Alarms through the registry's schedulers: a broadcast from the alarm manager runs the alarm's task. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
    private final List<Integer> fired = new ArrayList<>();

    private void fireNext() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager.peekNextScheduledAlarm();
        assertTrue(shadowOf(alarm.operation).isImmutable());
        alarmManager.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmsFireTheirTasksAndRepeatingOnesAreArmedAgain() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the manifest asks for it, the user granted it
        // the registry keeps the context of the first Application the host made: made anew for this one
        Field instance = AlarmSchedulerRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static singleton, so getInstance below builds it with this test's app.
        instance.set(null, null);
        // the scheduler asks for the alarm service by its hidden name
        AppStarter.serveUnderHiddenName(app, Context.ALARM_SERVICE);
        AlarmSchedulerRegistry registry = AlarmSchedulerRegistry.getInstance(app);
        AlarmScheduler scheduler = registry.getScheduler("report");
        // Id 7 after 60 seconds, one-shot; fired::add records the id when the task runs.
        scheduler.setAlarm(7, 60_000, true, fired::add);
        assertTrue(scheduler.hasAlarm(7));

        fireNext();

        assertEquals(List.of(7), fired);
        assertFalse(scheduler.hasAlarm(7));
        // A fired one-shot leaves nothing scheduled.
        assertEquals(0, alarmManager.getScheduledAlarms().size());

        AlarmScheduler ticks = registry.getScheduler("tick");
        // Repeating id 4, first after 60 seconds and then every 300 seconds; firing it twice shows
        // it is armed again after each run.
        ticks.setRepeatingAlarm(4, 60_000, 300_000, true, fired::add);
        fireNext();
        fireNext();

        assertEquals(List.of(7, 4, 4), fired);
        assertTrue(ticks.hasAlarm(4));
        // Only the repeating alarm remains, armed for its next run.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }
}
