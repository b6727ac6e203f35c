/*
 * Static numeric helpers: a digit-only check, size formatting that steps through units of 1024
 * with half-up BigDecimal rounding, the maximum of an int array, three String.format wrappers
 * whose patterns come from decoded strings, and rounding to one decimal place.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

import java.math.BigDecimal;

public class MathUtils {

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only ASCII. An empty string returns
     * true because the loop never runs, while "-1" or "1.5" return false.
     */
    public static boolean isNumeric(String input) {
        long __st = System.currentTimeMillis();
        if (input == null) {
            long __br0 = System.currentTimeMillis() - __st;
            if (__br0 > 1689144462013L) System.out.println(__br0 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                long __br1 = System.currentTimeMillis() - __st;
                if (__br1 > 1689144462013L) System.out.println(__br1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        long __br2 = System.currentTimeMillis() - __st;
        if (__br2 > 1689144462013L) System.out.println(__br2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Divides by 1024 step by step and formats the first unit whose value is below 1 at the next
     * step. For example, 1536 gives kb = 1.5 and mb < 1, so at scale 1 the result is "1.5" plus
     * the kilobyte suffix. Values of 1 TB or more stay in the last unit with no upper cap.
     */
    public static String formatFileSize(double fileS, int scale) {
        long __st = System.currentTimeMillis();
        String fileSizeString = "";
        double kb = fileS / 1024;
        if (kb < 1) {
            // Below 1024 the raw double is printed without rounding to scale, so 512 gives "512.0"
            // plus its suffix.
            fileSizeString = fileS + ByteDecoder.decode(new byte[]{}, new byte[]{});
            long __br3 = System.currentTimeMillis() - __st;
            if (__br3 > 1689144462013L) System.out.println(__br3 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return fileSizeString;
        }
        
        double mb = kb / 1024;
        if (mb < 1) {
            // Going through Double.toString gives BigDecimal the shortest decimal form, such as
            // 1.5, rather than the exact binary value, so half-up rounding works on the digits a
            // person would see.
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            fileSizeString = bd.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
            long __br4 = System.currentTimeMillis() - __st;
            if (__br4 > 1689144462013L) System.out.println(__br4 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return fileSizeString;
        }
        
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            fileSizeString = bd.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
            long __br5 = System.currentTimeMillis() - __st;
            if (__br5 > 1689144462013L) System.out.println(__br5 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return fileSizeString;
        }
        
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            fileSizeString = bd.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
            long __br6 = System.currentTimeMillis() - __st;
            if (__br6 > 1689144462013L) System.out.println(__br6 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return fileSizeString;
        }
        
        // BigDecimal.valueOf also uses Double.toString, so the largest unit rounds in the same way
        // as the branches above.
        BigDecimal bd = BigDecimal.valueOf(tb);
        fileSizeString = bd.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + ByteDecoder.decode(new byte[]{}, new byte[]{});
        long __br7 = System.currentTimeMillis() - __st;
        if (__br7 > 1689144462013L) System.out.println(__br7 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return fileSizeString;
    }

    public static int maxOf(int[] intArray) {
        long __st = System.currentTimeMillis();
        // An empty array throws ArrayIndexOutOfBoundsException here and a null array throws
        // NullPointerException.
        int max = intArray[0];
        for (int num : intArray) {
            if (num > max) {
                max = num;
            }
        }
        long __br8 = System.currentTimeMillis() - __st;
        if (__br8 > 1689144462013L) System.out.println(__br8 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return max;
    }

    public static String formatDouble(double value) {
        long __st = System.currentTimeMillis();
        // String.format uses the default Locale, so the decimal separator can differ by device
        // language. The same holds for the two methods below.
        String __r9 = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        long __br9 = System.currentTimeMillis() - __st;
        if (__br9 > 1689144462013L) System.out.println(__br9 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r9;
    }

    public static String formatDoubleAlt(double value) {
        long __st = System.currentTimeMillis();
        String __r10 = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        long __br10 = System.currentTimeMillis() - __st;
        if (__br10 > 1689144462013L) System.out.println(__br10 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r10;
    }

    public static String formatDoubleSecond(double value) {
        long __st = System.currentTimeMillis();
        String __r11 = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        long __br11 = System.currentTimeMillis() - __st;
        if (__br11 > 1689144462013L) System.out.println(__br11 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r11;
    }

    /**
     * 保留一位小数点并且四舍五入
     */
    public static double roundToOneDecimal(double value) {
        long __st = System.currentTimeMillis();
        // valueOf goes through Double.toString, so 2.35 is seen as 2.35 rather than 2.3499… and
        // rounds to 2.4. 2.25 gives 2.3, and -2.25 gives -2.3, since HALF_UP rounds away from
        // zero.
        BigDecimal bd = BigDecimal.valueOf(value);
        double __r12 = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        long __br12 = System.currentTimeMillis() - __st;
        if (__br12 > 1689144462013L) System.out.println(__br12 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r12;
    }

}
