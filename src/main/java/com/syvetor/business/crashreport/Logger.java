/*
 * Wraps android.util.Log so that each level method writes only when the LogConfig threshold allows
 * it, building the final tag through buildTag. A single LogConfig is created when the class loads,
 * so the threshold is fixed for the life of the process. Overloads that take a caller object put
 * the caller's class and calling method into the tag. Overloads that take a Throwable pass it on
 * to Log and take no caller.
 */
package com.syvetor.business.crashreport;

import android.util.Log;

import com.syvetor.vipgift.ByteDecoder;

public final class Logger {
	public static final int VERBOSE = Log.VERBOSE;
	public static final int DEBUG = Log.DEBUG;
	public static final int INFO = Log.INFO;
	public static final int WARN = Log.WARN;
	public static final int ERROR = Log.ERROR;
	public static final int ASSERT = Log.ASSERT;
	public static final String TAG;
	private static LogConfig config;

	static {
		TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
		config = new LogConfig();
	}

	/**
	 * Asks the platform directly without consulting the LogConfig threshold, so it can return true
	 * for a level that the methods below would drop.
	 */
	public static final boolean isLoggable(String tag, int level) {
		return Log.isLoggable(tag, level);
	}

	public static final boolean isVerboseEnabled() {
		return config.isDisabled();
	}

	public static final boolean isDebugEnabled() {
		return config.isEnabled();
	}

	public static final int println(int level, String tag, String msg) {
		// Returns -1 when the level is filtered out, otherwise whatever Log.println returns.
		return config.isLevelEnabled(level) ? Log.println(level, buildTag(tag, (Object) null), msg) : -1;
	}

	public static final String getStackTraceString(Throwable t) {
		return Log.getStackTraceString(t);
	}

	public static final void verbose(String tag, String msg) {
		if (config.isLevelEnabled(VERBOSE)) {
			Log.v(buildTag(tag, (Object) null), msg);
		}

	}

	/**
	 * The caller is used only for its class name; the method name is read from the stack inside
	 * buildTag.
	 */
	public static final void verbose(String tag, String msg, Object caller) {
		if (config.isLevelEnabled(VERBOSE)) {
			Log.v(buildTag(tag, caller), msg);
		}

	}

	public static final void verbose(String tag, String msg, Throwable t) {
		if (config.isLevelEnabled(VERBOSE)) {
			Log.v(buildTag(tag, (Object) null), msg, t);
		}

	}

	public static final void debug(String tag, String msg) {
		if (config.isLevelEnabled(DEBUG)) {
			Log.d(buildTag(tag, (Object) null), msg);
		}

	}

	public static final void debug(String tag, String msg, Throwable t) {
		if (config.isLevelEnabled(DEBUG)) {
			Log.d(buildTag(tag, (Object) null), msg, t);
		}

	}

	public static final void debug(String tag, String msg, Object caller) {
		if (config.isLevelEnabled(DEBUG)) {
			Log.d(buildTag(tag, caller), msg);
		}

	}

	public static final void info(String tag, String msg) {
		if (config.isLevelEnabled(INFO)) {
			Log.i(buildTag(tag, (Object) null), msg);
		}

	}

	public static final void info(String tag, String msg, Object caller) {
		if (config.isLevelEnabled(INFO)) {
			Log.i(buildTag(tag, caller), msg);
		}

	}

	public static final void info(String tag, String msg, Throwable t) {
		if (config.isLevelEnabled(INFO)) {
			Log.i(buildTag(tag, (Object) null), msg, t);
		}

	}

	public static final void warn(String tag, String msg) {
		if (config.isLevelEnabled(WARN)) {
			Log.w(buildTag(tag, (Object) null), msg);
		}

	}

	public static final void warn(String tag, String msg, Object caller) {
		if (config.isLevelEnabled(WARN)) {
			Log.w(buildTag(tag, caller), msg);
		}

	}

	public static final void warn(String tag, String msg, Throwable t) {
		if (config.isLevelEnabled(WARN)) {
			Log.w(buildTag(tag, (Object) null), msg, t);
		}

	}

	public static final void error(String tag, String msg) {
		if (config.isLevelEnabled(ERROR)) {
			Log.e(buildTag(tag, (Object) null), msg);
		}

	}

	public static final void error(String tag, String msg, Object caller) {
		if (config.isLevelEnabled(ERROR)) {
			Log.e(buildTag(tag, caller), msg);
		}

	}

	public static final void error(String tag, String msg, Throwable t) {
		if (config.isLevelEnabled(ERROR)) {
			Log.e(buildTag(tag, (Object) null), msg, t);
		}

	}

	/**
	 * Builds a prefix from ByteDecoder. When caller is non-null it then adds the caller's class
	 * name, the name of the method that called the public Logger method, and separators. The tag
	 * always comes last.
	 */
	private static final String buildTag(String tag, Object caller) {
		String result = ByteDecoder.decode(new byte[]{}, new byte[]{});

		try {
			if (caller != null) {
				result = result + caller.getClass().getName();
				result = result + ByteDecoder.decode(new byte[]{}, new byte[]{});
				// Frame 0 is buildTag and frame 1 the public Logger method, so frame 2 is that
				// method's caller; this holds only when buildTag is called directly from a public
				// Logger method.
				result = result + (new Exception()).getStackTrace()[2].getMethodName();
				result = result + ByteDecoder.decode(new byte[]{}, new byte[]{});
			}

			result = result + tag;
		} catch (Exception ignored) {
		}

		// Any exception leaves the tag as built so far, so logging goes on with a partial tag
		// instead of failing.
		return result;
	}
}
