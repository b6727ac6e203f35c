/*
 * Turns timestamps and durations into display text. formatTimeAgo chooses wording by how far a
 * timestamp lies in the past: under a minute, whole minutes, whole hours, or else a formatted
 * date. formatDuration splits a length of time into hours, minutes and seconds and pads each with
 * padTwoDigits. The millisecond constants set the limits for both methods.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormat {

    /**
     * The three constants are built from each other, so changing MINUTE_MILLIS scales HOUR_MILLIS
     * and DAY_MILLIS too.
     */
    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * 根据时间戳格式化时间文案
     */
    public static String formatTimeAgo(long timestamp) {
        long perfStart = System.currentTimeMillis();
        // timestamp is in epoch milliseconds, like System.currentTimeMillis. A future timestamp
        // gives a negative difference, which is below a minute and takes the first branch.
        long perfDelta = System.currentTimeMillis() - timestamp;
        if (perfDelta < MINUTE_MILLIS) {
            String perfText = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-106,38,-20,-26,-56,-79}, new byte[]{-18,100,-120,-105,-111,-41,63,35});
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462220L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-35,-45,120,42,-20,-102,86,-93,-39,-32,46,104,42,-113,88,-109,-47,-56,16,1,51,-90,-93}, new byte[]{-11,-104,58,8,-50,-32,63,-15}));
            }
            return perfText;
        } else if (perfDelta < HOUR_MILLIS) {
            // Integer division floors: a difference of 150,000 ms gives 150 s and then 2 minutes.
            int perfMinutes = (int) ((perfDelta) / 1000 / 60);
            String perfText = String.format(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{64,61,-93,-54,61,25}, new byte[]{28,92,-126,-95,29,-85,116,98}), perfMinutes);
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462220L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{52,-65,32,-38,-74,-92,77,-25,-63,100,-39,-114,18,-3,114,126,-67,-108,127,46,-65,39,-21}, new byte[]{107,99,-21,121,-91,-42,54,-87}));
            }
            return perfText;
        } else if (perfDelta < DAY_MILLIS) {
            // Example: 9,000,000 ms gives 150 minutes and then 2 hours; the remaining half hour is
            // dropped.
            int perfHours = (int) ((perfDelta) / 1000 / 60 / 60);
            String perfText = String.format(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-73,-31,-55,96,-14,125}, new byte[]{-61,-56,-90,55,-105,48,102,69}), perfHours);
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462220L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-96,61,1,11,32,73,11,-87,-80,15,8,29,31,118,104,-29,-34,43,64,-121,-18,11,-65}, new byte[]{-62,109,100,42,79,-121,69,-60}));
            }
            return perfText;
        } else {
            // A new SimpleDateFormat is made on each call, so no formatter is shared between
            // threads. It uses the default locale and time zone.
            SimpleDateFormat perfFormat = new SimpleDateFormat(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{92,-40,-87,-93,9,35,-21,11,-25,-28}, new byte[]{-74,32,-113,-47,115,77,58,46}));
            String perfText = perfFormat.format(timestamp);
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462220L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{88,-105,-109,-57,-23,-40,-115,-3,-43,-77,-1,127,39,117,-73,59,-79,-89,74,-62,-41,-98,-33}, new byte[]{-74,-2,-30,-82,-104,-76,-13,-101}));
            }
            return perfText;
        }
    }

    /**
     * For num below 10, including negatives, a format pattern is applied. Larger values such as
     * 125 hours are returned as plain decimal text without padding.
     */
    public static String padTwoDigits(int num) {
        long perfStart = System.currentTimeMillis();
        String perfText = (num < 10) ? String.format(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{34,9,95,-62,87,-12}, new byte[]{66,120,53,-73,57,-100,-101,107}), num) : Integer.toString(num);
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462220L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{113,-123,98,124,13,-10,-94,34,-35,-12,68,20,82,59,-52,-123,21,-29,34,116,4,-21,-26}, new byte[]{13,-68,-44,-81,59,87,21,-85}));
        }
        return perfText;
    }

    /**
     * 根据时长文案
     * @param durationMillis 时长，单位：毫秒
     * @return 时长文案
     */
    public static String formatDuration(long durationMillis) {
        long perfStart = System.currentTimeMillis();
        // Zero and negative durations return a fixed placeholder before any arithmetic is done.
        if (durationMillis <= 0) {
            String perfText = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-119,-110}, new byte[]{-95,-36,-18,92,25,-79,33,-127});
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462220L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{4,97,-122,58,55,40,16,-11,95,99,-116,102,25,4,104,54,113,75,-75,123,-25,120,69}, new byte[]{62,21,-54,66,118,77,101,-107}));
            }
            return perfText;
        }
        // Example: 3,725,000 ms gives 1 hour; the 125,000 ms left gives 2 minutes; the 5,000 ms
        // left after whole minutes gives 5 seconds.
        int perfHours = (int) (durationMillis / HOUR_MILLIS);
        int perfMinutes = (int) (durationMillis % HOUR_MILLIS / MINUTE_MILLIS);
        int perfSeconds = (int) (durationMillis % MINUTE_MILLIS / 1000);
        // Locale.CHINA fixes the formatting locale so the output does not change with the device
        // setting. The padded hours, minutes and seconds fill the pattern in that order.
        String perfText = String.format(Locale.CHINA, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{51,64,17,27,-124,-66,-19,-67,-27,-29,122,-92,-2,35,12,-5}, new byte[]{81,91,124,91,1,95,-119,-122}),
                padTwoDigits(perfHours),
                padTwoDigits(perfMinutes),
                padTwoDigits(perfSeconds));
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462220L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-103,-116,29,6,24,-105,-127,-65,-96,-40,64,40,92,-49,55,-83,-81,64,67,1,-120,-70,-52}, new byte[]{-63,-75,125,119,108,-16,-18,-36}));
        }
        return perfText;
    }
}
