/*
 * Stores a timestamp in private shared preferences and later checks whether it falls on the
 * current calendar day; without a SceneAdSdk application, marking does nothing and the check
 * returns false.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.SceneAdSdk;

import java.util.Calendar;

public class DailyMarker {
    private static final String PREFS_NAME = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_DATE = ByteDecoder.decode(new byte[]{}, new byte[]{});

    public static void markToday(){
        if(SceneAdSdk.getApplication()!=null){
            // Stores the full current time in milliseconds; the day comparison happens on read,
            // and apply writes asynchronously.
            Calendar cal = Calendar.getInstance();
            long time = cal.getTimeInMillis();
            SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(KEY_DATE, time)
                    .apply();
        }
    }

    public static boolean isMarkedToday() {
        Application context = SceneAdSdk.getApplication();
        if (context != null) {
            long markedTime = SceneAdSdk.getApplication()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getLong(KEY_DATE, 0);
            // 0 is the default when nothing was stored, so it reads as not marked.
            if (markedTime == 0) {
                return false;
            }
            Calendar markedDate = Calendar.getInstance();
            markedDate.setTimeInMillis(markedTime);
            Calendar today = Calendar.getInstance();

            // Compares in the default time zone, so a mark at 23:50 on day 100 reads false at
            // 00:10 on day 101; the year test stops day 5 of one year from matching day 5 of the
            // next.
            return today.get(Calendar.YEAR) == markedDate.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == markedDate.get(Calendar.DAY_OF_YEAR);
        }

        return false;
    }
}
