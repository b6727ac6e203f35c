/*
 * Starts device vibration through the system Vibrator service, looked up by a decoded service name
 * on each call, either for a fixed duration or following an on/off timing pattern.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.syvetor.vipgift.ByteDecoder;

public class VibrateUtils {

    /**
     * 震动
     */
    public static void vibrate (Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        vib.vibrate(milliseconds);
    }

    /**
     * @param pattern  pattern ：是一个长整数类型的数组。pattern[0]表示等待时长，pattern[1]表示震动时长，随后的元素依次表示等待和震动的时长
     * @param isRepeat isRepeat：若isRepeat=true，则一直重复。
     */
    public static void vibrate(Context context, long[] pattern, boolean isRepeat, int repeate) {
        Vibrator vib = (Vibrator) context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // −1 means play the pattern once. Otherwise `repeate` is the pattern index to loop back
        // to, so it must lie within the array, and vibration continues until cancelled.
        vib.vibrate(pattern, !isRepeat ? -1 : repeate);
    }

}
