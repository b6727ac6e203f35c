/*
 * Static helpers that turn instants into text and back, each call building its own
 * SimpleDateFormat from a pattern returned by ByteDecoder.decode, so no formatter instance is
 * shared between calls. The current-time methods read either new Date() or TimeProvider's time.
 * Two helpers skip formatting and use plain millisecond arithmetic.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.ByteDecoder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(date);
    }

    public static String getServerDate() {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(TimeProvider.getInstance().getTime());
    }

    public static String getServerTime() {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(TimeProvider.getInstance().getTime());
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(date);
    }

    public static String formatDateAlt(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(date);
    }

    public static String getCurrentDateText() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(date);
    }

    public static String getCurrentDateLabel() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(date);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Two instants match when their formatted text is identical, so the comparison is only as
        // fine as the decoded pattern and uses the formatter's default time zone; format(Object)
        // takes each long as epoch milliseconds.
        return format.format(millis1).equals(format.format(millis2));
    }

    public static Date parseDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Parsing with a ParsePosition returns null instead of throwing when the text doesn't
        // match, and any text after the matched part is ignored.
        return format.parse(dateStr, new ParsePosition(0));
    }

    public static long parseDateMillis(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Date date = format.parse(dateStr, new ParsePosition(0));
        return date == null ? -1 : date.getTime();
    }

    public static String formatMillis(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(new Date(millis));
    }

    public static String getMinuteOfHour(long millis) {
        // Works on raw epoch milliseconds, so the minute is in UTC: 90,061,000 ms (1 day, 1 h, 1
        // min, 1 s) leaves 3,661,000 after dropping days, then 61,000 after dropping hours, and
        // 61,000 / 60,000 gives "1".
        long remainder = millis % 86400000;
        remainder = remainder % 3600000;
        remainder = remainder / 60000;
        return remainder + "";
    }

    public static int daysBetween(Date earlier, Date later) {
        long diff = later.getTime() - earlier.getTime();
        // Integer division truncates toward zero, so dates 36 hours apart give 1, and a later
        // argument before the earlier one gives a negative count.
        return (int) (diff / (1000 * 60 * 60 * 24));
    }
}
