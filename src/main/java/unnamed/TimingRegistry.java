/*
 * Keeps one TimestampTracker per registered string in a static map and forwards phase events to it
 * by key. register builds a fresh tracker, pulls an offset number out of the string and stores the
 * tracker under the whole string, replacing any tracker already there. Each record method looks up
 * the key and calls the matching tracker method, and does nothing when the key was never
 * registered, so register must run before the events of a call. get hands out the tracker itself,
 * and callers read durations from it.
 */
package unnamed;

import static com.syvetor.vipgift.ByteDecoder.decode;
import static java.lang.System.currentTimeMillis;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TimingRegistry {
	/**
	 * Static, so every caller shares one map for the life of the class; entries are never removed
	 * here, so each distinct registered string keeps its tracker.
	 */
	private static Map<String, TimestampTracker> registry = new HashMap<String, TimestampTracker>();

	/**
	 * The key is the full value, not the parsed token, so later lookups and record calls must pass
	 * exactly the same string.
	 */
	public static void register(String value) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = new TimestampTracker();
		long offset = 0;

		// The first token with the prefix gives the offset; if it is not a number, the offset stays 0
		StringTokenizer st = new StringTokenizer(value, decode(new byte[] {},new byte[] {}), false);
		// Scans tokens in order and stops at the first one that carries the prefix, whether or not
		// its number parses.
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token != null && token.startsWith(decode(new byte[] {},new byte[] {}))) {
				try {
					// replace removes every occurrence of the prefix in the token, not only the
					// leading one, and Long.parseLong accepts a leading sign, so a signed number
					// after the prefix yields a negative offset.
					offset = Long.parseLong(token.replace(decode(new byte[] {},new byte[] {}), ""));
					break;
				} catch (Exception e) {
					// Catching Exception covers the NumberFormatException from parseLong,
					// including an empty remainder when the token is nothing but the prefix.
					break;
				}
			}
		}
		// A new tracker starts with every mark at 0, so re-registering a key discards all marks
		// the previous tracker held for it.
		tt.setOffset(offset);
		// put replaces any existing entry for the same string; the old tracker stays usable only
		// by callers that already hold it from get.
		registry.put(value, tt);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static TimestampTracker get(String prdId) {
		long $_startTime = currentTimeMillis();
		// Returns null for a key that was never registered, so callers reading durations have to
		// check the result.
		TimestampTracker val = registry.get(prdId);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public static void recordStart(String prodId) {
		long $_startTime = currentTimeMillis();
		// Every forwarding method repeats this lookup and null check; an unregistered or
		// misspelled id is ignored silently, so its marks are lost without any error.
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordDnsStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordDnsStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordDnsEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordDnsEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * Like the other forwarders, this only writes a mark; ordering of connect, secure-connect and
	 * request events is left to the caller.
	 */
	public static void recordConnectStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordConnectStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordSecureConnectStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordSecureConnectStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordSecureConnectEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordSecureConnectEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordConnectEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordConnectEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordRequestHeadersStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordRequestHeadersStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordRequestHeadersEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordRequestHeadersEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * Forwards only if the id was registered; a request without a body simply never calls this
	 * pair, leaving the body duration at 0.
	 */
	public static void recordRequestBodyStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordRequestBodyStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordRequestBodyEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordRequestBodyEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordResponseHeadersStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordResponseHeadersStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordResponseHeadersEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordResponseHeadersEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordResponseBodyStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordResponseBodyStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordResponseBodyEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordResponseBodyEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * Recording both end events for one id is allowed; the tracker keeps both marks and its
	 * getters decide which one counts.
	 */
	public static void recordCallEnd(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordCallEnd();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * Same lookup rule as recordCallEnd; the failure mark matters to getTotalElapsed only when no
	 * later success end exists.
	 */
	public static void recordCallFailed(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordCallFailed();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}
}
