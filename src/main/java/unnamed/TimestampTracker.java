package unnamed;

import static android.os.SystemClock.elapsedRealtime;
import static com.syvetor.vipgift.ByteDecoder.decode;
import static java.lang.System.currentTimeMillis;

public class TimestampTracker {
	private long mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, mark10, mark11, mark12, mark13, mark14, mark15, mark16, spare,
			offset;
	private long start;

	public void setOffset(long offset) {
		long $_startTime = currentTimeMillis();
		this.offset = offset;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordStart() {
		long $_startTime = currentTimeMillis();
		start = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark1() {
		long $_startTime = currentTimeMillis();
		mark1 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark2() {
		long $_startTime = currentTimeMillis();
		mark2 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark3() {
		long $_startTime = currentTimeMillis();
		mark3 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark4() {
		long $_startTime = currentTimeMillis();
		mark4 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark5() {
		long $_startTime = currentTimeMillis();
		mark5 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark6() {
		long $_startTime = currentTimeMillis();
		mark6 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark7() {
		long $_startTime = currentTimeMillis();
		mark7 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark8() {
		long $_startTime = currentTimeMillis();
		mark8 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark9() {
		long $_startTime = currentTimeMillis();
		mark9 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark10() {
		long $_startTime = currentTimeMillis();
		mark10 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark11() {
		long $_startTime = currentTimeMillis();
		mark11 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark12() {
		long $_startTime = currentTimeMillis();
		mark12 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark13() {
		long $_startTime = currentTimeMillis();
		mark13 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark14() {
		long $_startTime = currentTimeMillis();
		mark14 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark15() {
		long $_startTime = currentTimeMillis();
		mark15 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordMark16() {
		long $_startTime = currentTimeMillis();
		mark16 = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public long getInterval1() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark2 - mark1);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getInterval2() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark6 - mark3);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getInterval3() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark5 - mark4);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getInterval4() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark8 - mark7);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getInterval5() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark10 - mark9);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getInterval6() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark12 - mark11);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getInterval7() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, mark14 - mark13);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getTotalElapsed() {
		long $_startTime = currentTimeMillis();
		long total = mark15 - start;
		// Falls back to mark16 when mark15 is not after the start
		long val = Math.max(0, total <= 0 ? mark16 - start : total);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getStart() {
		long $_startTime = currentTimeMillis();
		long val = start;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getEndMark() {
		long $_startTime = currentTimeMillis();
		if (mark15 != 0) {
			long $_elapsed0 = currentTimeMillis() - $_startTime;
			if ($_elapsed0 > 1689144461705L)
				System.out.println($_elapsed0 + decode(new byte[] {},new byte[] {}));
			return mark15;
		}

		long val = mark16;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getOffset() {
		long $_startTime = currentTimeMillis();
		long val = offset;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}
}
