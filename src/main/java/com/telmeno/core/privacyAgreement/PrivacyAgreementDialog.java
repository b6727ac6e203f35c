/*
 * Gates an activity on privacy consent, stored as one boolean in its own shared preferences. check
 * calls onAgree at once when the flag is set. Otherwise it shows a dialog that cannot be dismissed
 * by back or outside taps. Agree stores the flag and reports ACTION_AGREE then onAgree. Disagree
 * reports ACTION_DISAGREE and finishes the activity without calling onAgree.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.telmeno.core.R;

/**
 * SDK 的隐私协议弹窗: 同意后记住, 以后不再弹出; 不同意则关闭当前页面
 */
public class PrivacyAgreementDialog {

    private static final String PREFS_NAME = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        // A missing flag reads as false, so a fresh install counts as not agreed.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /**
     * 已同意时直接回调 onAgree, 否则弹窗询问
     */
    public static void check(Activity activity, PrivacyAgreementCallback callback) {
        if (isAgreed(activity)) {
            callback.onAgree();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_agreement_title)
                .setMessage(R.string.privacy_agreement_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agreement_agree, (dialog, which) -> {
                    // The flag is stored before the callbacks run, so anything they trigger, such
                    // as DeviceIdRestriction, already sees consent.
                    activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onAction(PrivacyAgreementCallback.ACTION_AGREE);
                    callback.onAgree();
                })
                .setNegativeButton(R.string.privacy_agreement_disagree, (dialog, which) -> {
                    callback.onAction(PrivacyAgreementCallback.ACTION_DISAGREE);
                    activity.finish();
                })
                .show();
        // Reported right after show(), and only on the path where consent was not already stored.
        callback.onAction(PrivacyAgreementCallback.ACTION_SHOW);
    }
}
