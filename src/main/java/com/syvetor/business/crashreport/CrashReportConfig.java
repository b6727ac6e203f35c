/*
 * Sets up crash reporting from a switch stored in shared preferences. initialize reads the enabled
 * flag and, when it is on, enableReporting gives the AppContextHolder singleton a report URI, the
 * NOTIFICATION interaction mode, a bundle of resource ids and the application context, then
 * enables it. The object also listens for preference changes, so turning the flag on or off later
 * repeats that setup or disables the holder. initialize must run first, because it sets the
 * context and prefs fields that the other paths read.
 */
package com.syvetor.business.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;

/**
 * 定义异常日志上传配置文件
 */
public class CrashReportConfig implements SharedPreferences.OnSharedPreferenceChangeListener {

	protected static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

	public static final String smallIconKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String tickerTextKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String titleKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String textKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

	public static final String dialogIconKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String dialogTitleKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String dialogTextKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

	public static final String settingKeyI = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String settingKeyJ = ByteDecoder.decode(new byte[]{}, new byte[]{});
	public static final String settingKeyK = ByteDecoder.decode(new byte[]{}, new byte[]{});

	private static final String enabledKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

	private Context context = null;

	SharedPreferences prefs = null;

	public void initialize(Context context) {
		this.context = context;
		
		// Uses the application context, so the same default preferences are read whichever context
		// the caller passes in.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Android holds registered listeners weakly, so change callbacks stop once nothing else
		// references this object.
		prefs.registerOnSharedPreferenceChangeListener(this);

		boolean isEnabled = false; 
		try {
			// A missing flag counts as enabled. If getBoolean throws, for example because the
			// stored value is not a boolean, isEnabled stays false and reporting stays off.
			isEnabled = prefs.getBoolean(enabledKey, true);
		} catch (Exception exception) {
		}
		if (isEnabled) {
			enableReporting();
		} else {
			Logger.debug(
					TAG,
					ByteDecoder.decode(new byte[]{}, new byte[]{})
							+ this.context.getPackageName()
							+ ByteDecoder.decode(new byte[]{}, new byte[]{})
			);
		}
	}

	private void enableReporting() {
		Logger.debug(
				TAG,
				ByteDecoder.decode(new byte[]{}, new byte[]{})
						+ context.getPackageName()
						+ ByteDecoder.decode(new byte[]{}, new byte[]{})
		);
		AppContextHolder reportSender = AppContextHolder.getInstance();
		reportSender.setReportUri(getReportUri());
		reportSender.setInteractionMode(getInteractionMode());

		reportSender.setResources(buildNotificationBundle());
		reportSender.setContext(context.getApplicationContext());
		// Every setting is given to the holder before enable() is called.
		reportSender.enable();
	}

	/**
	 * Puts getReportBaseUrl() between a fixed prefix and a fixed suffix, then parses the joined
	 * string as a URI.
	 */
	public Uri getReportUri() {
		return Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{})
				+ getReportBaseUrl()
				+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public String getReportBaseUrl() {
		return ByteDecoder.decode(new byte[]{}, new byte[]{});
	}

	ReportingInteractionMode getInteractionMode() {
		return ReportingInteractionMode.NOTIFICATION;
	}

	public Bundle buildNotificationBundle() {
		Bundle result = new Bundle();
		// Stores resource ids, not resolved drawables or strings: four for the notification and
		// three for the dialog, each under its public key constant.
		result.putInt(smallIconKey, android.R.drawable.stat_notify_error);
		result.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
		result.putInt(titleKey, R.string.crash_notif_title);
		result.putInt(textKey, R.string.crash_notif_text);

		result.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
		result.putInt(dialogTitleKey, R.string.crash_dialog_title);
		result.putInt(dialogTextKey, R.string.crash_dialog_text);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences p, String key) {
		// Only the enabled key triggers a reaction. The value is read through the prefs field
		// rather than p, and if the read fails the value stays false, which disables the holder.
		if (enabledKey.equals(key)) {
			Boolean isEnabled = false;
			try {
				isEnabled = prefs.getBoolean(enabledKey, true);
			} catch (Exception exception) {
			}
			if (isEnabled) {
				// Turning the flag back on repeats the whole setup, so the holder's settings are
				// refreshed each time.
				enableReporting();
				return;
			}
			AppContextHolder.getInstance().disable();
		}

	}
}
