/*
 * Formats Date values and millisecond timestamps with SimpleDateFormat objects cached per pattern,
 * each wrapped in a ThreadLocal so every thread gets its own formatter from one shared map. It
 * also compares times against a cutoff parsed from a decoded string. The public format methods
 * fill in defaults (an empty or null pattern becomes DEFAULT_DATE_PATTERN, and a missing locale
 * becomes the default locale) and then go through getFormat. They return "" when no formatter can
 * be built or formatting throws IllegalArgumentException. Each method times itself and prints the
 * elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.syvetor.vipgift.ByteDecoder;

/**
 * 日期格式工具类.
 */
public class DateFormatUtils {
	public static final String DATE_PATTERN = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String DEFAULT_DATE_PATTERN = ByteDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * The key is the pattern alone. The locale captured when a pattern's ThreadLocal is first
	 * created is the one its formatters use, even when later calls pass another locale. The map is
	 * only touched inside the synchronized getFormat, which guards this plain HashMap.
	 */
	private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

	/**
	 * Returns the calling thread's formatter for the pattern, or null if the pattern cannot be
	 * built. A pattern that failed is not cached, so the next call builds a fresh ThreadLocal and
	 * tries again.
	 */
	private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
		long currentTimeMillis = System.currentTimeMillis();
		ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(pattern);
		if (threadLocal == null) {
			// initialValue runs once per thread, on that thread's first get(). Its result, null
			// included, is then kept for that thread.
			threadLocal = new ThreadLocal<SimpleDateFormat>() {
				@Override
				protected SimpleDateFormat initialValue() {
					long currentTimeMillis = System.currentTimeMillis();
					SimpleDateFormat format = createFormat();
					long elapsed = System.currentTimeMillis() - currentTimeMillis;
					if (elapsed > 1689144462104L) {
						System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
					}
					return format;
				}

				// A null locale falls back to the default locale. Any exception from the
				// constructor (for example an invalid pattern) is swallowed and leaves the result
				// null.
				protected SimpleDateFormat createFormat() {
					long currentTimeMillis = System.currentTimeMillis();
					SimpleDateFormat simpleDateFormat = null;
					try {
						if (locale == null) {
							simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
						} else {
							simpleDateFormat = new SimpleDateFormat(pattern, locale);
						}
					} catch (Exception e) {
					}
					long elapsed = System.currentTimeMillis() - currentTimeMillis;
					if (elapsed > 1689144462104L) {
						System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
					}
					return simpleDateFormat;
				}
			};
			// only cache formats that could be created
			if (threadLocal.get() != null) {
				formatCache.put(pattern, threadLocal);
			}
		}
		// For a ThreadLocal created just above, this returns the value already computed by the
		// check before caching rather than building it again. If that value was null it stays null
		// here.
		SimpleDateFormat simpleDateFormat = threadLocal.get();
		long elapsed = System.currentTimeMillis() - currentTimeMillis;
		if (elapsed > 1689144462105L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return simpleDateFormat;
	}

	/**
	 * 以指定的格式来格式化时间戳
	 *
	 * @param date long 毫秒时间戳
	 * @param pattern 格式
	 * @return String
	 */
	public static String formatMillis(final long date, final String pattern) {
		long currentTimeMillis = System.currentTimeMillis();
		// TextUtils.isEmpty is true for both null and "", so formatMillis(0L, null) formats with
		// DEFAULT_DATE_PATTERN.
		SimpleDateFormat format = getFormat(TextUtils.isEmpty(pattern) ? DEFAULT_DATE_PATTERN : pattern, Locale.getDefault());
		if (format == null) {
			long elapsed = System.currentTimeMillis() - currentTimeMillis;
			if (elapsed > 1689144462105L) {
				System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return "";
		}
		String result = "";
		try {
			// The long is boxed to a Long, which DateFormat.format(Object) accepts as epoch
			// milliseconds. An IllegalArgumentException leaves result as "".
			result = format.format(date);
		} catch (IllegalArgumentException e) {
		}
		long elapsed = System.currentTimeMillis() - currentTimeMillis;
		if (elapsed > 1689144462105L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * 以默认格式来格式化日期
	 *
	 * @param date Date 日期
	 * @return String
	 */
	public static String formatDate(final Date date) {
		long currentTimeMillis = System.currentTimeMillis();
		// Delegates to the two-argument overload, which in turn delegates to the three-argument
		// one, where all the work happens.
		String result = formatDate(date, DEFAULT_DATE_PATTERN);
		long elapsed = System.currentTimeMillis() - currentTimeMillis;
		if (elapsed > 1689144462105L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * 以指定的格式来格式化日期
	 *
	 * @param date Date 日期
	 * @param pattern 格式
	 * @return String
	 */
	public static String formatDate(final Date date, final String pattern) {
		long currentTimeMillis = System.currentTimeMillis();
		String result = formatDate(date, pattern, Locale.getDefault());
		long elapsed = System.currentTimeMillis() - currentTimeMillis;
		if (elapsed > 1689144462105L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * 以默认格式来格式化日期
	 *
	 * @param date Date 日期
	 * @param locale Locale
	 * @return String
	 */
	public static String formatDate(final Date date, final Locale locale) {
		long currentTimeMillis = System.currentTimeMillis();
		String result = formatDate(date, DEFAULT_DATE_PATTERN, locale);
		long elapsed = System.currentTimeMillis() - currentTimeMillis;
		if (elapsed > 1689144462105L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * 以指定的格式来格式化日期
	 *
	 * @param date Date 日期
	 * @param pattern 格式
	 * @param locale Locale
	 * @return String
	 */
	public static String formatDate(final Date date, final String pattern, final Locale locale) {
		long currentTimeMillis = System.currentTimeMillis();
		String effectivePattern = TextUtils.isEmpty(pattern) ? DEFAULT_DATE_PATTERN : pattern;
		String result = "";
		// The locale passed here matters only if this pattern has no cached ThreadLocal yet. A
		// null locale is handled in createFormat.
		SimpleDateFormat format = getFormat(effectivePattern, locale);
		if (format == null) {
			long elapsed = System.currentTimeMillis() - currentTimeMillis;
			if (elapsed > 1689144462105L) {
				System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return "";
		}
		try {
			result = format.format(date);
		} catch (IllegalArgumentException e) {
		}
		long elapsed = System.currentTimeMillis() - currentTimeMillis;
		if (elapsed > 1689144462105L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * 是否晚于固定的截止日期
	 *
	 * @param date Date
	 * @return boolean
	 */
	public static boolean isAfterCutoff(Date date) {
		long currentTimeMillis = System.currentTimeMillis();
		try {
			// The date must be non-null. The result is true only when date is strictly later than
			// the parsed cutoff. If parsing fails, the method returns false instead of throwing.
			boolean after = date.after(getFormat(DEFAULT_DATE_PATTERN, Locale.getDefault()).parse(ByteDecoder.decode(new byte[]{}, new byte[]{})));
			long elapsed = System.currentTimeMillis() - currentTimeMillis;
			if (elapsed > 1689144462105L) {
				System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return after;
		} catch (ParseException e) {
			long elapsed = System.currentTimeMillis() - currentTimeMillis;
			if (elapsed > 1689144462105L) {
				System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return false;
		}
	}

	/**
	 * 给定时间是否晚于固定的截止日期
	 *
	 * @param timeInMillis long
	 * @return boolean
	 */
	public static boolean isExpired(long timeInMillis) {
		long currentTimeMillis = System.currentTimeMillis();
		try {
			// The comparison is strict: with a cutoff of 1000 ms, timeInMillis 1000 gives false
			// and 1001 gives true. A ParseException also gives false.
			Date cutoff = getFormat(DEFAULT_DATE_PATTERN, Locale.getDefault()).parse(ByteDecoder.decode(new byte[]{}, new byte[]{}));
			boolean expired = cutoff != null && cutoff.getTime() < timeInMillis;
			long elapsed = System.currentTimeMillis() - currentTimeMillis;
			if (elapsed > 1689144462105L) {
				System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return expired;
		} catch (ParseException e) {
			long elapsed = System.currentTimeMillis() - currentTimeMillis;
			if (elapsed > 1689144462105L) {
				System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return false;
		}
	}
}
