/*
 * Static numeric helpers with no shared state: a digit-only check, a file-size formatter that
 * scales by 1024 up to four times, an int-array maximum, three String.format wrappers whose
 * patterns come from ByteDecoder, and one-decimal rounding. Rounding goes through BigDecimal with
 * HALF_UP, so results follow decimal rather than binary rounding.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.ByteDecoder;

import java.math.BigDecimal;

/**
 *      数值类的通用方法
 *
 */
public class NumberUtils {
    /**
     * Checks whether the String contains only
     * digit characters.
     * <p/>
     * <p>Decimal point is not allowed, only digits
     * <br/>TODO: doesn't allow a +/- sign at present
     *
     * @param str String to check
     * @return <code>true</code> if str contains only unicode numeric
     */
    public static boolean isDigitsOnly(String str) {
        // null yields false, but an empty string skips the loop and yields true.
        if (str == null) {
            return false;
        }
        final int len = str.length();
        for (int i = 0; i < len; i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9, so
            // full-width digits pass too.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @param decimal 保留小数位数
     * @return
     */
    public static String formatFileSize(double size, int decimal) {
        // Each step divides by 1024 and stops at the first level below 1024. For example, 1536
        // becomes 1.5 after one division and is returned with `decimal` places plus that level's
        // decoded suffix. Values under 1024 are concatenated as a raw double, so 512 prints as
        // "512.0" with no rounding.
        if (size / 1024 < 1) {
            return size + ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        size = size / 1024.0;
        if (size / 1024 < 1) {//除以1024，还是小于1
            // Double.toString gives BigDecimal the shortest decimal form of the double, so HALF_UP
            // rounds the printed digits; for example, 1.005 with decimal 2 becomes 1.01.
            return new BigDecimal(Double.toString(size)).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        size = size / 1024.0;
        if (size / 1024 < 1) {//除以1024^2还是小于1
            return new BigDecimal(Double.toString(size)).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        size = size / 1024.0;
        if (size / 1024 < 1) {//除以1024^3还是小于1
            return new BigDecimal(Double.toString(size)).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        size = size / 1024.0;
        // After four divisions there is no further check, so any larger size stays in this last
        // unit. BigDecimal.valueOf also goes through Double.toString, matching the earlier
        // branches.
        return BigDecimal.valueOf(size).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 寻找int数组最大的一个元素
     *
     * @return
     */
    public static int max(int[] array) {
        // array[0] seeds the result, so an empty array throws ArrayIndexOutOfBoundsException and
        // null throws NullPointerException. The loop then revisits element 0 without effect.
        int result = array[0];
        for (int i : array) {
            if (i > result) {
                result = i;
            }
        }
        return result;
    }


    /**
     * The three pattern methods differ only in the decoded format string. String.format uses the
     * default locale, so the decimal separator can vary by device.
     */
    public static String formatDoublePattern1(double doubleValue) {
        return String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(doubleValue));
    }

    public static String formatDoublePattern2(double doubleValue) {
        return String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(doubleValue));
    }

    public static String formatDoublePattern3(double doubleValue) {
        return String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(doubleValue));
    }

    /**
     * 将数据保留1位小数
     *
     * @param number
     */
    public static double roundToOneDecimal(double number) {
        // For example, 2.25 gives 2.3 and −2.25 gives −2.3, since HALF_UP rounds ties away from
        // zero.
        return BigDecimal.valueOf(number).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


}
