package unnamed;

import static com.syvetor.vipgift.ByteDecoder.decode;
import static java.lang.System.currentTimeMillis;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TimingRegistry {
	private static Map<String, TimestampTracker> registry = new HashMap<String, TimestampTracker>();

	public static void register(String value) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = new TimestampTracker();
		long offset = 0;

		// The first token with the prefix gives the offset; if it is not a number, the offset stays 0
		StringTokenizer st = new StringTokenizer(value, decode(new byte[] {},new byte[] {}), false);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token != null && token.startsWith(decode(new byte[] {},new byte[] {}))) {
				try {
					offset = Long.parseLong(token.replace(decode(new byte[] {},new byte[] {}), ""));
					break;
				} catch (Exception e) {
					break;
				}
			}
		}
		tt.setOffset(offset);
		registry.put(value, tt);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static TimestampTracker get(String prdId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker val = registry.get(prdId);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public static void recordStart(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordStart();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark1(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark1();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark2(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark2();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark3(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark3();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark4(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark4();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark5(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark5();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark6(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark6();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark7(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark7();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark8(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark8();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark9(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark9();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark10(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark10();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark11(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark11();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark12(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark12();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark13(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark13();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark14(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark14();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark15(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark15();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public static void recordMark16(String prodId) {
		long $_startTime = currentTimeMillis();
		TimestampTracker tt = registry.get(prodId);
		if (tt != null)
			tt.recordMark16();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}
}
