/*
 * Converts between date strings and Date values, works out which DateStyle pattern a string uses,
 * shifts and reads calendar fields, and counts or splits spans of time. String overloads usually
 * detect the style with getDateStyle, parse with it and then reuse the Date overloads. Parse and
 * format failures are printed and returned as null rather than thrown. Every parse and format goes
 * through getFormat, which keeps one SimpleDateFormat per thread and re-applies the requested
 * pattern on each call, so a formatter must be used before the same thread asks for another.
 * Calendar work uses the default time zone and locale.
 */
package com.syvetor.base.utils.date;

import com.syvetor.vipgift.ByteDecoder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils {

    private static final String reservedString = ByteDecoder.decode(new byte[]{}, new byte[]{});
    // 日期格式缓存。每个线程都获得一个日志格式对象，这样就不需要每次使用都创建一次，同时也保证了线程安全
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();
    private static final Object formatLock = new Object();

    // 获得日期格式对象
    private static SimpleDateFormat getFormat(String pattern) throws RuntimeException {
        ThreadLocal<SimpleDateFormat> localformat = formatCache;
        SimpleDateFormat df = localformat.get();
        if (df == null) {
            synchronized (formatLock) {
                df = new SimpleDateFormat(pattern);
                df.setLenient(false);
                localformat.set(df);
            }
        }
        df.applyPattern(pattern);
        return df;
    }

    // 获得日历字段值
    private static int getCalendarField(Date date, int field) {
        Calendar c = Calendar.getInstance();
        int ret = 0;
        if (date != null) {
            c.setTime(date);
            ret = c.get(field);
        }
        return ret;
    }

    // 为日期串增加字段值
    private static String addFieldToString(String date, int field, int amount) {
        DateStyle dateStyle = getDateStyle(date);
        if (dateStyle == null)
            return null;
        Date d = parseWithStyle(date, dateStyle);
        d = addFieldToDate(d, field, amount);
        return formatWithStyle(d, dateStyle);
    }

    // 为日期增加字段值
    private static Date addFieldToDate(Date date, int field, int amount) {
        Date ret = null;
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(field, amount);
            ret = c.getTime();
        }
        return ret;
    }

    // 对传入的毫秒时间进行分析，找出最接近的一个时间
    private static Date findClosestDate(List<Long> dlist) {
        Map<Long, long[]> map = new HashMap<Long, long[]>();
        List<Long> alist = new ArrayList<Long>();
        long ret = 0;
        if (dlist == null || dlist.size() <= 0)
            return null;
        if (dlist.size() <= 1)
            ret = dlist.get(0);
        else {
            for (int i = 0; i < dlist.size(); i++) {
                for (int j = i + 1; j < dlist.size(); j++) {
                    long dis = Math.abs(dlist.get(i) - dlist.get(j));
                    alist.add(dis);
                    long[] t = new long[2];
                    t[0] = dlist.get(i);
                    t[1] = dlist.get(j);
                    map.put(dis, t);
                }
            }
            long minDis = -1;
            if (!alist.isEmpty()) {
                minDis = alist.get(0);
                for (int i = 1; i < alist.size(); i++) {
                    if (minDis > alist.get(i)) {
                        minDis = alist.get(i);
                    }
                }
            }
            if (minDis != -1) {
                // Pairs with the same distance overwrite each other in map, so the pair stored
                // last for that distance is the one read here.
                long[] r = map.get(minDis);
                ret = r[0];
                long x1 = r[1];
                if (alist.size() > 1) {
                    // If both values have the same magnitude, the second one is chosen; for
                    // positive epoch millis the later instant is returned.
                    if (Math.abs(ret) <= Math.abs(x1)) {
                        ret = x1;
                    }
                } else
                    ret = 0;
            } else
                ret = 0;
        }
        // A result of 0, the epoch itself, is reported as null.
        return ret != 0 ? new Date(ret) : null;
    }

    /**
     * 判断是否是一个日期字符串
     *
     * @param date 可疑的日期字符串
     * @return true是一个日期字符串 false不是日期字符串
     */
    public static boolean isDate(String date) {
        // Only returns true if at least one style that is not show-only parses the whole string.
        return date != null && getDateStyle(date) != null;
    }

    /**
     * 获得日期字符串的日期风格，失败返回null
     *
     * @param date 日期字符串
     * @return 日期风格
     */
    public static DateStyle getDateStyle(String date) {
        // Parses the whole string with each style that is not show-only, records each result's
        // epoch millis with the style that produced it, then maps the instant chosen by
        // findClosestDate back to a style. Styles that yield the same instant overwrite each other
        // in map, so the one later in DateStyle order is returned.
        Map<Long, DateStyle> map = new HashMap<Long, DateStyle>();
        List<Long> dlist = new ArrayList<Long>();
        for (DateStyle style : DateStyle.values()) {
            if (!style.isShowOnly()) {
                Date d = null;
                if (date != null) {
                    try {
                        ParsePosition pos = new ParsePosition(0);
                        d = getFormat(style.getValue()).parse(date, pos);
                        // parse(String, ParsePosition) stops at the first character it cannot
                        // match; comparing the end index with the length rejects a pattern that
                        // covers only the front of the string.
                        if (pos.getIndex() != date.length()) {
                            d = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (d != null) {
                    dlist.add(d.getTime());
                    map.put(d.getTime(), style);
                }
            }
        }
        DateStyle ret = null;
        Date d = findClosestDate(dlist);
        if (d != null)
            ret = map.get(d.getTime());
        return ret;
    }

    /**
     * 将日期字符串转化为日期。失败返回null。
     *
     * @param date 日期字符串
     * @return 日期
     */
    public static Date parseDate(String date) {
        // Gives null when no style matches, because parseWithStyle skips a null style.
        return parseWithStyle(date, getDateStyle(date));
    }

    /**
     * 将日期字符串转化为日期。失败返回null。
     *
     * @param date 日期字符串
     * @param pattern 日期格式
     * @return 日期
     */
    public static Date parseWithPattern(String date, String pattern) {
        Date d = null;
        if (date != null) {
            try {
                // parse(String) needs only a leading match, so text after a valid date is accepted
                // here, unlike in getDateStyle.
                d = getFormat(pattern).parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * 将日期字符串转化为日期。失败返回null。
     *
     * @param date 日期字符串
     * @param dateStyle 日期风格
     * @return 日期
     */
    public static Date parseWithStyle(String date, DateStyle dateStyle) {
        Date d = null;
        if (dateStyle != null) {
            d = parseWithPattern(date, dateStyle.getValue());
        }
        return d;
    }

    /**
     * 将日期转化为日期字符串。失败返回null。
     *
     * @param date 日期
     * @param pattern 日期格式
     * @return 日期字符串
     */
    public static String formatWithPattern(Date date, String pattern) {
        String ret = null;
        if (date != null) {
            try {
                // Exceptions, including an IllegalArgumentException from an invalid pattern in
                // getFormat, are printed and give null.
                ret = getFormat(pattern).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 将日期转化为日期字符串。失败返回null。
     *
     * @param date 日期
     * @param dateStyle 日期风格
     * @return 日期字符串
     */
    public static String formatWithStyle(Date date, DateStyle dateStyle) {
        String ret = null;
        if (dateStyle != null)
            ret = formatWithPattern(date, dateStyle.getValue());
        return ret;
    }

    /**
     * 将日期字符串转化为另一日期字符串。失败返回null。
     *
     * @param date 旧日期字符串
     * @param newPattern 新日期格式
     * @return 新日期字符串
     */
    public static String convertToPattern(String date, String newPattern) {
        // The source style is detected from the string itself; an unrecognised string gives null.
        return convertFromStyle(date, getDateStyle(date), newPattern);
    }

    /**
     * 将日期字符串转化为另一日期字符串。失败返回null。
     *
     * @param date 旧日期字符串
     * @param newDateStyle 新日期风格
     * @return 新日期字符串
     */
    public static String convertToStyle(String date, DateStyle newDateStyle) {
        return convertStyle(date, getDateStyle(date), newDateStyle);
    }

    /**
     * 将日期字符串转化为另一日期字符串。失败返回null。
     *
     * @param date 旧日期字符串
     * @param oldPattern 旧日期格式
     * @param newPattern 新日期格式
     * @return 新日期字符串
     */
    public static String convertPattern(String date, String oldPattern, String newPattern) {
        // Parsing finishes before formatWithPattern asks getFormat for the new pattern, so the
        // shared per-thread formatter switches patterns only after the parse is done.
        return formatWithPattern(parseWithPattern(date, oldPattern), newPattern);
    }

    /**
     * 将日期字符串转化为另一日期字符串。失败返回null。
     *
     * @param date 旧日期字符串
     * @param olddDteStyle 旧日期风格
     * @param newPattern 新日期格式
     * @return 新日期字符串
     */
    public static String convertFromStyle(String date, DateStyle olddDteStyle, String newPattern) {
        String ret = null;
        if (olddDteStyle != null)
            ret = convertPattern(date, olddDteStyle.getValue(), newPattern);
        return ret;
    }

    /**
     * 将日期字符串转化为另一日期字符串。失败返回null。
     *
     * @param date 旧日期字符串
     * @param oldPattern 旧日期格式
     * @param newDateStyle 新日期风格
     * @return 新日期字符串
     */
    public static String convertPatternToStyle(String date, String oldPattern, DateStyle newDateStyle) {
        String ret = null;
        if (newDateStyle != null)
            ret = convertPattern(date, oldPattern, newDateStyle.getValue());
        return ret;
    }

    /**
     * 将日期字符串转化为另一日期字符串。失败返回null。
     *
     * @param date 旧日期字符串
     * @param oldDateStyle 旧日期风格
     * @param newDateStyle 新日期风格
     * @return 新日期字符串
     */
    public static String convertStyle(String date, DateStyle oldDateStyle, DateStyle newDateStyle) {
        String ret = null;
        if (oldDateStyle != null && newDateStyle != null)
            ret = convertPattern(date, oldDateStyle.getValue(), newDateStyle.getValue());
        return ret;
    }

    /**
     * 增加日期的年份。失败返回null。
     *
     * @param date 日期
     * @param yearAmount 增加数量。可为负数
     * @return 增加年份后的日期字符串
     */
    public static String addYears(String date, int yearAmount) {
        return addFieldToString(date, Calendar.YEAR, yearAmount);
    }

    /**
     * 增加日期的年份。失败返回null。
     */
    public static Date addYears(Date date, int yearAmount) {
        return addFieldToDate(date, Calendar.YEAR, yearAmount);
    }

    /**
     * 增加日期的月份。失败返回null。
     */
    public static String addMonths(String date, int monthAmount) {
        return addFieldToString(date, Calendar.MONTH, monthAmount);
    }

    /**
     * 增加日期的月份。失败返回null。
     */
    public static Date addMonths(Date date, int monthAmount) {
        return addFieldToDate(date, Calendar.MONTH, monthAmount);
    }

    /**
     * 增加日期的天数。失败返回null。
     */
    public static String addDays(String date, int dayAmount) {
        return addFieldToString(date, Calendar.DATE, dayAmount);
    }

    /**
     * 增加日期的天数。失败返回null。
     */
    public static Date addDays(Date date, int dayAmount) {
        return addFieldToDate(date, Calendar.DATE, dayAmount);
    }

    /**
     * 增加日期的小时。失败返回null。
     */
    public static String addHours(String date, int hourAmount) {
        return addFieldToString(date, Calendar.HOUR_OF_DAY, hourAmount);
    }

    /**
     * 增加日期的小时。失败返回null。
     */
    public static Date addHours(Date date, int hourAmount) {
        return addFieldToDate(date, Calendar.HOUR_OF_DAY, hourAmount);
    }

    /**
     * 增加日期的分钟。失败返回null。
     */
    public static String addMinutes(String date, int minuteAmount) {
        return addFieldToString(date, Calendar.MINUTE, minuteAmount);
    }

    /**
     * 增加日期的分钟。失败返回null。
     */
    public static Date addMinutes(Date date, int minuteAmount) {
        return addFieldToDate(date, Calendar.MINUTE, minuteAmount);
    }

    /**
     * 增加日期的秒钟。失败返回null。
     */
    public static String addSeconds(String date, int secondAmount) {
        return addFieldToString(date, Calendar.SECOND, secondAmount);
    }

    /**
     * 增加日期的秒钟。失败返回null。
     */
    public static Date addSeconds(Date date, int secondAmount) {
        return addFieldToDate(date, Calendar.SECOND, secondAmount);
    }

    /**
     * 获取日期的年份。失败返回0。
     */
    public static int getYear(String date) {
        // The string is parsed with its detected style; an unrecognised string reaches
        // getCalendarField as null and gives 0.
        return getYear(parseDate(date));
    }

    /**
     * 获取日期的年份。失败返回0。
     */
    public static int getYear(Date date) {
        return getCalendarField(date, Calendar.YEAR);
    }

    /**
     * 获取日期的月份。失败返回0。
     */
    public static int getMonth(String date) {
        return getMonth(parseDate(date));
    }

    /**
     * 获取日期的月份。失败返回0。
     */
    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so adding 1 yields 1 for January through 12 for December.
        return getCalendarField(date, Calendar.MONTH) + 1;
    }

    /**
     * 获取日期的天数。失败返回0。
     */
    public static int getDay(String date) {
        return getDay(parseDate(date));
    }

    /**
     * 获取日期的天数。失败返回0。
     */
    public static int getDay(Date date) {
        return getCalendarField(date, Calendar.DATE);
    }

    /**
     * 获取日期的小时。失败返回0。
     */
    public static int getHour(String date) {
        return getHour(parseDate(date));
    }

    /**
     * 获取日期的小时。失败返回0。
     */
    public static int getHour(Date date) {
        return getCalendarField(date, Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期的分钟。失败返回0。
     */
    public static int getMinute(String date) {
        return getMinute(parseDate(date));
    }

    /**
     * 获取日期的分钟。失败返回0。
     */
    public static int getMinute(Date date) {
        return getCalendarField(date, Calendar.MINUTE);
    }

    /**
     * 获取日期的秒钟。失败返回0。
     */
    public static int getSecond(String date) {
        return getSecond(parseDate(date));
    }

    /**
     * 获取日期的秒钟。失败返回0。
     */
    public static int getSecond(Date date) {
        return getCalendarField(date, Calendar.SECOND);
    }

    /**
     * 获得日期的字符串表示
     *
     * @param date 日期字符串
     * @return 日期的字符串形式，失败返回null
     */
    public static String toDateString(String date) {
        return convertToStyle(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * 获取日期字符串
     *
     * @param date 日期
     * @return 日期的字符串形式，失败返回null
     */
    public static String toDateString(Date date) {
        return formatWithStyle(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * 获得时间的字符串表示
     *
     * @param date 日期字符串
     * @return 日期的字符串形式，失败返回null
     */
    public static String toTimeString(String date) {
        return convertToStyle(date, DateStyle.HH_MM_SS);
    }

    /**
     * 得到date的另一种表示形式。
     */
    public static String reformat(String date, DateStyle newDateStyle) {
        return convertToStyle(date, newDateStyle);
    }

    /**
     * 获取时间字符串
     *
     * @return 时间的字符串形式，失败返回null
     */
    public static String toTimeString(Date date) {
        return formatWithStyle(date, DateStyle.HH_MM_SS);
    }

    /**
     * 获得日期是周几。失败返回null。
     *
     * @param date 日期
     * @return 周几
     */
    public static Week getWeek(String date) {
        Week week = null;
        DateStyle dateStyle = getDateStyle(date);
        Date myDate = null;
        if (dateStyle != null) {
            myDate = parseWithStyle(date, dateStyle);
            week = getWeek(myDate);
        }
        return week;
    }

    /**
     * 获得日期是周几
     */
    public static Week getWeek(Date date) {
        Week week = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 gives 0 to 6, so a
        // Wednesday gives 4 - 1 = 3 and maps to WEDNESDAY.
        int weekNumber = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekNumber) {
            case 0:
                week = Week.SUNDAY;
                break;
            case 1:
                week = Week.MONDAY;
                break;
            case 2:
                week = Week.TUESDAY;
                break;
            case 3:
                week = Week.WEDNESDAY;
                break;
            case 4:
                week = Week.THURSDAY;
                break;
            case 5:
                week = Week.FRIDAY;
                break;
            case 6:
                week = Week.SATURDAY;
                break;
        }
        return week;
    }

    /**
     * 获取两个日期相差的天数
     *
     * @return 相差天数，失败返回-1
     */
    public static int daysBetween(String date, String otherDate) {
        // Each string is parsed with its own detected style; if either fails, the result is -1.
        return daysBetween(parseDate(date), parseDate(otherDate));
    }

    /**
     * <p>
     * 获取两个日期相差的天数
     * </p>
     *
     * @return 相差天数，失败返回-1
     */
    public static int daysBetween(Date date, Date otherDate) {
        // Formatting in the YYYY_MM_DD style and parsing back discards whatever that pattern does
        // not carry; a null date stays null through both steps.
        date = parseWithStyle(toDateString(date), DateStyle.YYYY_MM_DD);
        otherDate = parseWithStyle(toDateString(otherDate), DateStyle.YYYY_MM_DD);
        // Returns -1 if either side is null. Otherwise the absolute difference is divided by a
        // day's milliseconds and rounded rather than truncated, which absorbs 23- or 25-hour days
        // at daylight-saving changes: 71 hours gives 2.96, rounded to 3.
        if (date == null || otherDate == null)
            return -1;
        else
            return (int) Math.round(Math.abs(date.getTime() - otherDate.getTime()) / (60 * 60 * 24 * 1000.0));
    }


    /**
     * Integer division truncates toward zero: 1.5 days of milliseconds gives 1, and -1.5 days
     * gives -1.
     */
    public static long millisToDays(long  time) {
        long millis = time;
        return millis / (24 * 60 * 60 * 1000);
    }

    /**
     * Returns {days, hours, minutes, seconds} and drops leftover milliseconds; 90,061,000 ms gives
     * {1, 1, 1, 1}. Each modulo keeps only the remainder below the next larger unit, and a
     * negative duration gives components that are negative or zero because Java's % keeps the
     * dividend's sign.
     */
    public static long[] splitDuration(long durationMillis) {
        long daysInMillis = 24 * 60 * 60 * 1000;
        long hoursInMillis = 60 * 60 * 1000;
        long minutesInMillis = 60 * 1000;
        long secondsInMillis = 1000;
        long days = durationMillis / daysInMillis;
        long hours = (durationMillis % daysInMillis) / hoursInMillis;
        long minutes = (durationMillis % hoursInMillis) / minutesInMillis;
        long seconds = (durationMillis % minutesInMillis) / secondsInMillis;
        return new long[]{days, hours, minutes, seconds};
    }

    // 按固定格式格式化后再解析，丢弃该格式未包含的精度；失败时原样返回
    public static long normalizeTimestamp(long timeMillis) {
        try {
            // The same per-thread formatter both formats and parses, so both steps use one
            // pattern.
            SimpleDateFormat sdf = getFormat(ByteDecoder.decode(new byte[]{},
                    new byte[]{}));
            return sdf.parse(sdf.format(new Date(timeMillis))).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return timeMillis;
        }
    }

    /**
     * Signed, unlike daysBetween(Date, Date): positive when l1 is later, truncated toward zero and
     * not rounded, so 47 hours gives 1.
     */
    public static int daysBetween(long l1, long l2) {
        return (int) ((l1 - l2) / (60 * 60 * 24 * 1000));
    }
}
