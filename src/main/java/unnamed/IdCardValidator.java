/*
 * Checks a 15- or 18-character identity number and returns an empty string when it passes, or else
 * the message constant for the first check that failed. validate runs the checks in a fixed order:
 * length, building a prefix, prefix format via isFormatValid, birth-date format via
 * isDateFormatValid, a strict calendar parse against today, month and day ranges, a two-character
 * region lookup in the table from getRegionCodes, and finally checkChecksum. No state is shared
 * between calls, and the region table and patterns are rebuilt on each call. Every method measures
 * its own run time and, on most return paths, prints the elapsed milliseconds with a decoded
 * suffix only when they exceed a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {

    /**
     * Null constant of the same type as the message constants; validate never returns it, because
     * a number that passes yields an empty string instead.
     */
    public static final String noResult = null;
    
    /**
     * Message constants, each decoded once when the class loads; validate returns exactly one of
     * them for a failed check, so callers can compare the result against them to tell which check
     * rejected the input.
     */
    public static final String invalidLength = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidFormat = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidBirthDate = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidAge = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidMonth = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidDay = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidRegion = ByteDecoder.decode(new byte[]{},new byte[]{});
    
    public static final String invalidChecksum = ByteDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Returns "" when every check passes, otherwise the constant for the first failed check, so
     * any non-empty result means rejection. A null argument throws NullPointerException at the
     * length check. If the month or day field is not numeric, parseInt in the range checks throws
     * NumberFormatException to the caller.
     */
    public static String validate(String idNumber) throws ParseException {
    
		long startTime = System.currentTimeMillis();
        // Only lengths 15 and 18 go on; a 16-character input, for example, returns invalidLength
        // before any other check runs.
        if (idNumber.length() != 15 && idNumber.length() != 18) {
		
			String returnThis = invalidLength;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					// The elapsed milliseconds are compared with a fixed threshold; the result
					// only decides whether a diagnostic line is printed and never changes the
					// returned value.
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 转换为18位身份证
        String profixed = "";
        // An 18-character number keeps its first 17 characters, which drops the final check
        // character that checkChecksum later recomputes and compares.
        if (idNumber.length() == 18) {
            profixed = idNumber.substring(0, 17);
        } else if (idNumber.length() == 15) {
            // A 15-character number has no check character: its first six characters, a decoded
            // insertion and its remaining nine characters are joined, and the same substring
            // offsets below are then read from this joined string.
            profixed = idNumber.substring(0, 6) + ByteDecoder.decode(new byte[]{},new byte[]{}) + idNumber.substring(6, 15);
        }
        // 验证身份证基本格式
        if (!isFormatValid(profixed)) {
        
			String returnThis = invalidFormat;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 验证身份证出生年月有效性
        String profixedYear = profixed.substring(6, 10);
        // The year is characters 6 to 9 of the prefix, the month 10 to 11 and the day 12 to 13; a
        // prefix whose characters 6 to 13 are 19900315 gives 1990, 03 and 15.
        String profixedMonth = profixed.substring(10, 12);
        String profixedDay = profixed.substring(12, 14);
        // Year, month and day are joined with decoded separators and matched as a whole against a
        // decoded pattern; a failure here returns invalidBirthDate before any calendar parsing.
        if (!isDateFormatValid(profixedYear + ByteDecoder.decode(new byte[]{},new byte[]{}) + profixedMonth + ByteDecoder.decode(new byte[]{},new byte[]{}) + profixedDay)) {
        
			String returnThis = invalidBirthDate;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 验证身份证的预测年龄
        GregorianCalendar curDay = new GregorianCalendar();
        // With leniency off, a date that does not exist makes parse throw ParseException instead
        // of rolling over into the next month, and the catch below maps that to invalidBirthDate.
        SimpleDateFormat sdf = new SimpleDateFormat(ByteDecoder.decode(new byte[]{},new byte[]{}));
        sdf.setLenient(false);

        // The try covers both the year parse and the date parse; a ParseException returns
        // invalidBirthDate directly and skips the timing report used on the other return paths.
        try {
            // Rejects with invalidAge when the current year minus the birth year exceeds 150, or
            // when the parsed birth date lies after the current moment; a birth year 150 years
            // back passes this check, while one 151 years back fails.
            if (((curDay.get(Calendar.YEAR)) - (Integer.parseInt(profixedYear)) > 150) ||
                (((curDay.getTime()).getTime() - (sdf.parse(profixedYear +
                    ByteDecoder.decode(new byte[]{},new byte[]{}) +
                    profixedMonth + ByteDecoder.decode(new byte[]{},new byte[]{}) + profixedDay)).getTime()) < 0)) {
                
				String returnThis = invalidAge;
				
				long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
            }
        } catch (NumberFormatException e) {
            // A non-numeric year only prints the stack trace here, and validation then continues
            // with the month check.
            e.printStackTrace();
        } catch (ParseException e) {
            // 不存在的日期 (如 2 月 30 日)
            return invalidBirthDate;
        }

        // 验证身份证的月份有效性
        if ((Integer.parseInt(profixedMonth) > 12) ||
            (Integer.parseInt(profixedMonth) == 0)) {
            
			// The month must lie in 1 to 12 as an integer, so both 00 and 13 end here.
			String returnThis = invalidMonth;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 验证身份证的日期有效性
        if ((Integer.parseInt(profixedDay) > 31) ||
            (Integer.parseInt(profixedDay) == 0)) {
            
			// Only the coarse bound of 1 to 31 is applied here, so 00 and 32 end here whatever the
			// month.
			String returnThis = invalidDay;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 验证身份证的区域有效性
        Hashtable<String, String> areacode = getRegionCodes();
        // Only the first two characters of the prefix are looked up, and only whether a value is
        // present matters.
        if (areacode.get(profixed.substring(0, 2)) == null) {
        
			String returnThis = invalidRegion;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 验证身份证最后一位的校验位有效性
        if (!checkChecksum(profixed, idNumber.toUpperCase())) {
            
			// The uppercased full number is passed so that a lowercase final character compares
			// equal to an uppercase table entry.
			String returnThis = invalidChecksum;
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return returnThis;
		}
        // 有效身份证返回空字符串

        long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					// An empty string, not noResult, signals a number that passed every check.
					return "";
    }

    /**
     * 依据第 18 位校验码确保身份证的有效性
     * 前 17 位按加权因子求和, 对 11 取余得到校验码
     * 15 位身份证不比较校验码
     * @param profixed 身份证前17位
     * @param idNumber 完整身份证
     * @return 是否有效
     */
    private static boolean checkChecksum(String profixed, String idNumber) {
	long startTime = System.currentTimeMillis();
        // Eleven decoded entries are the possible check characters, indexed by the weighted sum
        // modulo 11, so every remainder from 0 to 10 has an entry.
        String[] sign = {ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{}),
                         ByteDecoder.decode(new byte[]{},new byte[]{})};
        // Seventeen decoded weights, one per prefix position; each is parsed with Integer.parseInt
        // inside the loop on every call.
        String[] wi = {ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{}),
                       ByteDecoder.decode(new byte[]{},new byte[]{})};
        int sum = 0;

        // The loop reads exactly 17 characters, so a shorter prefix makes charAt throw
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 17; i++) {
            // A non-digit anywhere in the prefix returns false at once and skips the timing
            // report.
            if (!Character.isDigit(profixed.charAt(i))) {
                return false;
            }
            // Each digit is multiplied by the weight at the same index and added; digit 7 at a
            // position with weight 3 adds 21.
            sum = sum +
                  Integer.parseInt(String.valueOf(profixed.charAt(i))) * Integer.parseInt(wi[i]);
        }

        // The sum is never negative, so the remainder is in 0 to 10; a sum of 200 gives 200 % 11 =
        // 2 and selects sign[2].
        String mod = sign[(sum % 11)];
        String sfz = profixed + mod;

        // Only 18-character input is compared with the prefix plus the computed check character; a
        // 15-character number passes once every prefix character is a digit.
        if ((idNumber.length() == 18) && (!sfz.equals(idNumber))) {
            
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return false;
		}

        long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return true;
    }

    /**
     * 使用区域码验证身份证
     * @return 区域码表
     */
    private static Hashtable<String, String> getRegionCodes() {
        long startTime = System.currentTimeMillis();
		// A new table is built on each call, so each caller gets its own copy.
		Hashtable<String, String> regionCodes = new Hashtable<>();
		
        // Thirty-five put calls with decoded keys and values; validate only tests whether a
        // two-character key is present and never reads the values, and a repeated key would
        // replace its earlier entry rather than add one.
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        regionCodes.put(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
		if (interval > 1689144462498L) {
			System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
		}
		return regionCodes;
    }

    /**
     * 验证身份证前17位的基本格式
     * @param idNumber 身份证前17位
     * @return 是否有效
     */
    private static boolean isFormatValid(String idNumber) {
	long startTime = System.currentTimeMillis();
        // The pattern is compiled from a decoded source on every call, and matches() requires the
        // whole prefix to fit, not just part of it.
        Pattern identityCard = Pattern.compile(ByteDecoder.decode(new byte[]{},new byte[]{}));
        boolean matches = identityCard.matcher(idNumber).matches();
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval+ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return matches;
    }

    /**
     * 验证年月日有效性
     * @param dateFormat 待验证的日期
     * @return 是否有效
     */
    public static boolean isDateFormatValid(String dateFormat) {
	long startTime = System.currentTimeMillis();
        // Public, so it can be called on its own; like isFormatValid it compiles its decoded
        // pattern on each call and accepts only a whole-string match.
        Pattern datePattern = Pattern.compile(ByteDecoder.decode(new byte[]{},new byte[]{}));
        boolean matches = datePattern.matcher(dateFormat).matches();
			
			long endTime = System.currentTimeMillis();
					long interval = endTime - startTime;
					if (interval > 1689144462498L) {
						System.out.println(interval + ByteDecoder.decode(new byte[]{},new byte[]{}));
					}
					return matches;
    }
}
