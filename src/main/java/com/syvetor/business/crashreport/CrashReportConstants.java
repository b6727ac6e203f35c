/*
 * Defines the notification id the crash dialog cancels, plus a string key constant.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.ByteDecoder;

public class CrashReportConstants {
	public final static int NOTIFICATION_ID = 1008;
	public final static String EXTRA_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
}
