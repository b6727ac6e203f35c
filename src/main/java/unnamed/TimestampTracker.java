/*
 * Records the moments at which the phases of one network call happen and works out how long each
 * phase took. Each record method overwrites one field with SystemClock.elapsedRealtime(), the
 * milliseconds since boot, so a repeated call replaces the earlier mark. Marks that were never
 * recorded stay 0. The duration getters subtract a phase's start mark from its end mark and clamp
 * a negative result to zero. getTotalElapsed and getEndMark choose between the success and failure
 * end marks. The offset is only stored and handed back, and it never enters a duration.
 */
package unnamed;

import static android.os.SystemClock.elapsedRealtime;
import static com.syvetor.vipgift.ByteDecoder.decode;
import static java.lang.System.currentTimeMillis;

/**
 * One instance holds the marks of a single call and nothing here resets them, so recording a
 * second call into the same instance overwrites the marks one at a time and can mix values from
 * both calls until every mark has been rewritten.
 */
public class TimestampTracker {
	/**
	 * The phase fields hold elapsedRealtime readings in milliseconds, written by their matching
	 * record method and left at 0 until then; the getters pair each *Start field with its *End
	 * field, and callEnd and callFailed are the two alternative end marks of the whole call.
	 */
	private long dnsStart, dnsEnd, connectStart, secureConnectStart, secureConnectEnd, connectEnd, requestHeadersStart, requestHeadersEnd, requestBodyStart, requestBodyEnd, responseHeadersStart, responseHeadersEnd, responseBodyStart, responseBodyEnd, callEnd, callFailed, spare,
			offset;
	/**
	 * Mark taken by recordStart; getTotalElapsed measures from it, and getStart exposes it so
	 * callers can relate the raw phase marks to the beginning of the call.
	 */
	private long start;

	/**
	 * Stores the value as given, with no check of sign or range; getOffset returns it, and no
	 * duration computed in this class uses it.
	 */
	public void setOffset(long offset) {
		// The currentTimeMillis reading here and the comparison after the body time only this
		// method's own work and write no field, so the stored marks come from elapsedRealtime
		// alone.
		long $_startTime = currentTimeMillis();
		this.offset = offset;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordStart() {
		long $_startTime = currentTimeMillis();
		// elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
		// changes, so differences between marks stay valid even if the device time is changed
		// during the call.
		start = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordDnsStart() {
		long $_startTime = currentTimeMillis();
		// Calling this again after recordDnsEnd moves the start past the end, and getDnsMillis
		// then clamps the negative difference to 0.
		dnsStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordDnsEnd() {
		long $_startTime = currentTimeMillis();
		dnsEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordConnectStart() {
		long $_startTime = currentTimeMillis();
		connectStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * The secure phase normally lies inside the connect phase, but no order among marks is
	 * enforced; each mark is written whatever the others hold.
	 */
	public void recordSecureConnectStart() {
		long $_startTime = currentTimeMillis();
		secureConnectStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordSecureConnectEnd() {
		long $_startTime = currentTimeMillis();
		secureConnectEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordConnectEnd() {
		long $_startTime = currentTimeMillis();
		connectEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordRequestHeadersStart() {
		long $_startTime = currentTimeMillis();
		requestHeadersStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordRequestHeadersEnd() {
		long $_startTime = currentTimeMillis();
		requestHeadersEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordRequestBodyStart() {
		long $_startTime = currentTimeMillis();
		requestBodyStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordRequestBodyEnd() {
		long $_startTime = currentTimeMillis();
		requestBodyEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordResponseHeadersStart() {
		long $_startTime = currentTimeMillis();
		responseHeadersStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordResponseHeadersEnd() {
		long $_startTime = currentTimeMillis();
		responseHeadersEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordResponseBodyStart() {
		long $_startTime = currentTimeMillis();
		responseBodyStart = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public void recordResponseBodyEnd() {
		long $_startTime = currentTimeMillis();
		responseBodyEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * A call may receive both this and recordCallFailed; getEndMark then prefers this mark, and
	 * getTotalElapsed prefers it whenever it lies after start.
	 */
	public void recordCallEnd() {
		long $_startTime = currentTimeMillis();
		callEnd = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	/**
	 * This mark only counts when callEnd is 0, or when callEnd is not after start; see
	 * getTotalElapsed and getEndMark.
	 */
	public void recordCallFailed() {
		long $_startTime = currentTimeMillis();
		callFailed = elapsedRealtime();
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
	}

	public long getDnsMillis() {
		long $_startTime = currentTimeMillis();
		// With dnsStart 5000 and dnsEnd 5120 the result is 120; with dnsEnd still 0 the difference
		// is -5000 and the result is 0, while an end recorded without a start yields the raw end
		// mark because the start stays 0.
		long val = Math.max(0, dnsEnd - dnsStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getConnectMillis() {
		long $_startTime = currentTimeMillis();
		// When the secure-connect marks lie between the connect marks, this span already contains
		// the time getSecureConnectMillis reports.
		long val = Math.max(0, connectEnd - connectStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getSecureConnectMillis() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, secureConnectEnd - secureConnectStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getRequestHeadersMillis() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, requestHeadersEnd - requestHeadersStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getRequestBodyMillis() {
		long $_startTime = currentTimeMillis();
		// A request without recorded body marks leaves both at 0, and the result is then 0.
		long val = Math.max(0, requestBodyEnd - requestBodyStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getResponseHeadersMillis() {
		long $_startTime = currentTimeMillis();
		long val = Math.max(0, responseHeadersEnd - responseHeadersStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getResponseBodyMillis() {
		long $_startTime = currentTimeMillis();
		// Response body marks follow the same clamp: a body end taken before its start, or never
		// taken, gives 0.
		long val = Math.max(0, responseBodyEnd - responseBodyStart);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getTotalElapsed() {
		long $_startTime = currentTimeMillis();
		// With start 1000 and callEnd 1900 the result is 900; with callEnd still 0 and callFailed
		// 1800, total is -1000 and the fallback gives 800; with neither end mark set both
		// differences are negative and the result is 0.
		long total = callEnd - start;
		// Falls back to callFailed when callEnd is not after the start
		long val = Math.max(0, total <= 0 ? callFailed - start : total);
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getStart() {
		long $_startTime = currentTimeMillis();
		// Raw mark, 0 if recordStart never ran.
		long val = start;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getEndMark() {
		long $_startTime = currentTimeMillis();
		// A nonzero callEnd wins even if callFailed is later; unlike getTotalElapsed, this tests
		// callEnd only against zero and not against start.
		if (callEnd != 0) {
			long $_elapsed0 = currentTimeMillis() - $_startTime;
			if ($_elapsed0 > 1689144461705L)
				System.out.println($_elapsed0 + decode(new byte[] {},new byte[] {}));
			return callEnd;
		}

		// Reached when callEnd is 0, so the result is also 0 if no failure was recorded either.
		long val = callFailed;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}

	public long getOffset() {
		long $_startTime = currentTimeMillis();
		// 0 unless setOffset ran; TimingRegistry.register sets it from the number parsed out of
		// the registered string.
		long val = offset;
		long $_elapsed = currentTimeMillis() - $_startTime;
		if ($_elapsed > 1689144461705L)
			System.out.println($_elapsed + decode(new byte[] {},new byte[] {}));
		return val;
	}
}
