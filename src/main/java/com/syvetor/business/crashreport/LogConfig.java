/*
 * Holds the minimum level that Logger lets through, picked once at construction from a string
 * supplied by ByteDecoder.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.ByteDecoder;

class LogConfig {

	private final int defaultLevel;
	private int minLevel;
	private final boolean disabled;
	private final boolean enabled;

	final boolean isLevelEnabled(int i) {
		return i >= minLevel;
	}

	LogConfig() {
		defaultLevel = 100;
		// 100 is above every Android level (ASSERT is 7), so nothing is logged unless loadLevel
		// recognises the string.
		minLevel = 100;
		disabled = false;
		enabled = true;
		loadLevel();
	}

	private synchronized void loadLevel() {
		String str = ByteDecoder.decode(new byte[] {}, new byte[] {});
		if (str == null) {
			return;
		}

		// Each match sets the threshold to that level, e.g. the WARN branch sets 5 so WARN, ERROR
		// and ASSERT pass; no match or a null string keeps 100.
		if (str.equals(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
			minLevel = Logger.ASSERT;
		} else if (str.equals(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
			minLevel = Logger.ERROR;
		} else if (str.equals(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
			minLevel = Logger.WARN;
		} else if (str.equals(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
			minLevel = Logger.INFO;
		} else if (str.equals(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
			minLevel = Logger.DEBUG;
		} else if (str.equals(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
			minLevel = Logger.VERBOSE;
		}
	}

	final boolean isDisabled() {
		return disabled;
	}

	final boolean isEnabled() {
		return enabled;
	}
}
