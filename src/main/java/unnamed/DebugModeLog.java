/*
 * Forwards info, warn and error messages to Android's Log only while AdConfigManager reports debug
 * mode; otherwise every message is dropped. Each method also times itself and prints the elapsed
 * time only when it passes a fixed threshold.
 */
package unnamed;

import android.util.Log;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

public class DebugModeLog {
    public static void info(String tag, String message) {
        long startTime = System.currentTimeMillis();
        // The debug flag is read on every call, so toggling it takes effect immediately.
        if (AdConfigManager.isDebug()) {
            Log.i(tag, message);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void warn(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager.isDebug()) {
            Log.w(tag, message);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void error(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager.isDebug()) {
            Log.e(tag, message);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
