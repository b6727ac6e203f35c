/*
 * Splits a millisecond span into whole days, hours, minutes and seconds, the same way as
 * DateUtils.splitDuration, and joins the four numbers with separator text from ByteDecoder into
 * one string.
 */
package com.syvetor.base.utils.date;

import com.syvetor.vipgift.ByteDecoder;

import java.util.Date;

public class DurationFormatter {

    private DurationFormatter() {}

    public static String formatDuration(long durationMillis) {
        long daysInMillis = 24 * 60 * 60 * 1000;
        long hoursInMillis = 60 * 60 * 1000;
        long minutesInMillis = 60 * 1000;
        long secondsInMillis = 1000;
        long days = durationMillis / daysInMillis;
        long hours = (durationMillis % daysInMillis) / hoursInMillis;
        long minutes = (durationMillis % hoursInMillis) / minutesInMillis;
        long seconds = (durationMillis % minutesInMillis) / secondsInMillis;
        return days + ByteDecoder.decode(new byte[]{}, new byte[]{}) + hours
                + ByteDecoder.decode(new byte[]{}, new byte[]{}) + minutes
                + ByteDecoder.decode(new byte[]{}, new byte[]{}) + seconds
                + ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Measures end minus begin; a begin after end gives components that are negative or zero.
     */
    public static String formatDuration(Date begin, Date end) {
        long millis = end.getTime() - begin.getTime();
        return formatDuration(millis);
    }
}
