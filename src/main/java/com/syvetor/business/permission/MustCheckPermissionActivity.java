/*
 * Shows a permission statement screen, requests either the storage group or the phone-state group
 * through PermissionHelper, and then closes itself. On Android Q and later, or when
 * AppPrefsManager reports no version change, the phone-state text is hidden and the phone-state
 * group is requested; otherwise the storage group is requested. PermissionHelper calls back into
 * the package-private granted, denied, rationale and never-ask methods, and each of them reports
 * to StatisticsReporter and then finishes. A denial is saved with its time, and for the next 24
 * hours onCreate closes at once.
 */
package com.syvetor.business.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.vipgift.ByteDecoder;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MustCheckPermissionActivity extends AppCompatActivity {

    /**
     * 检查权限，主动跳转到这个Activity。根据权限情况，是否展示权限申请页面，或者直接关闭；
     */
    public static void checkPermission() {
        // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to
        // start the activity from it.
        Context context = AppHelper.getApplication();
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 外部确认需不需要跳转到权限申请页面；
     *
     * @return 是否需要申请权限
     */
    public static boolean needRequestPermission(Context context) {
        // True only when the permissions are missing and no denial was saved in the last 24 hours.
        // For example, a denial 2 hours ago gives false even when the permissions are missing.
        return !hasPermission(context) && !hasDenied();
    }

    public static boolean hasPermission(Context context) {
        // Uses the same test that onCreate uses to decide which group to request.
        if(isNotNeedImeiPermission()){
            return PermissionUtils.hasSelfPermissions(context, new String[]{});
        }else{
            return PermissionUtils.hasSelfPermissions(context, new String[]{});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a recent denial closes the screen without showing it.
        // finish still reports stage three.
        if (hasDenied()) {
            finish();
            return;
        }
        setContentView(R.layout.permission_statement);
        TextView textView = findViewById(R.id.permission_storage);
        SpannableString spannableString = new SpannableString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds up to the first 5 characters. Math.min keeps the span end inside a shorter text,
        // so a 3-character string is bolded over 0 to 3.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(5, spannableString.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);

        TextView textView2 = findViewById(R.id.permission_phonestate);
        SpannableString spannableString2 = new SpannableString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Same rule as above, with up to 8 bold characters.
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(8, spannableString2.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView2.setText(spannableString2);
        if(isNotNeedImeiPermission()){
            textView2.setVisibility(View.GONE);
            PermissionHelper.requestPhoneStatePermission(this);
            // Stage-two statistics are reported as soon as the request starts, before any result
            // arrives.
            StatisticsReporter.reportStage2Extra();
        }else{
            PermissionHelper.requestStoragePermission(this);
            StatisticsReporter.reportStage2Extra();
            StatisticsReporter.reportStage22();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result by request code to the matching callback method of this activity.
        PermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(), new String[]{});
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(), new String[]{});
    }

    /**
     * Called when the storage group is already granted or has just been granted. It reports both
     * stage values as true and then closes.
     */
    void checkStorageNeedPermission() {
        StatisticsReporter.reportStage211(true);
        StatisticsReporter.reportStage221(true);
        finish();
    }

    /**
     * Phone-state counterpart of checkStorageNeedPermission, which reports only through
     * reportStage211.
     */
    void checkStorageNotPhoneStateNeedPermission() {
        StatisticsReporter.reportStage211(true);
        finish();
    }

    /**
     * A plain denial is saved, so hasDenied suppresses the screen for a day. The stage values
     * report the actual state of each permission.
     */
    void onStorageDenied() {
        saveDenied();
        StatisticsReporter.reportStage211(hasStoragePermission());
        StatisticsReporter.reportStage221(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateDenied() {
        saveDenied();
        StatisticsReporter.reportStage211(false);
        finish();
    }

    /**
     * Continues straight to the system request without showing a rationale.
     */
    void onStorageShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onStorageNotPhoneStateShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Unlike onStorageDenied, this saves no denial time, so the screen can appear again on the
     * next check.
     */
    void onStorageNeverAskAgain() {
        StatisticsReporter.reportStage211(hasStoragePermission());
        StatisticsReporter.reportStage221(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateNeverAskAgain() {
        StatisticsReporter.reportStage211(false);
        finish();
    }

    @Override
    public void finish() {
        // Every exit goes through here and reports stage three, including the early return in
        // onCreate. overridePendingTransition(0, 0) after super.finish removes the closing
        // animation.
        StatisticsReporter.reportStageThree();
        setResult(RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Stores the current time in milliseconds under a decoded key in the secondary preferences.
     */
    private static void saveDenied() {
        PreferenceHelper prefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        prefs.putLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        prefs.apply();
    }

    // 拒绝后一天内不再申请
    private static boolean hasDenied() {
        // A missing value reads as 0, so the difference exceeds 86400000 ms (24 hours) and the
        // result is false. For example, a denial saved 1000 ms ago gives true.
        PreferenceHelper prefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        long time = prefs.getLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
        return System.currentTimeMillis() - time < 86400000L;
    }

    /**
     * 是否不需要IMEI权限申请
     * @return true是
     */
    private static boolean isNotNeedImeiPermission(){
        // True on Android Q (API 29) and later whatever the version state. Below Q it is true only
        // when isVersionChanged is false; for example, API 28 with no version change gives true.
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !AppPrefsManager.getInstance().isVersionChanged();
        if(result){
            LogUtils.printLog(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
