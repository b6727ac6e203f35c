/*
 * Runs app startup as a chain. onCreate extracts a scheme from the launching intent, then waits
 * for privacy consent, then routes through channel and permission checks and device activation,
 * and finally opens MainActivity with that scheme. Each stage continues from a callback (consent,
 * permission screen result, activation result), so those callbacks fix the order rather than
 * straight-line code. When AppPrefsManager reports a saved, unexpired flag, activation still runs
 * but MainActivity opens without waiting for it. If activation fails, a dialog offers to relaunch
 * the app instead of proceeding.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.statistics.VersionGate;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.AppInitializer;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateListener;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import java.util.Objects;

import permissions.dispatcher.PermissionUtils;
import unnamed.EcpmManager;
import unnamed.MainThreadRunner;
import unnamed.ServiceRouter;
import unnamed.SessionState;

public class LaunchActivity extends BaseActivity {

    private final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Request code passed to startActivityForResult for MustCheckPermissionActivity and matched
     * again in onActivityResult.
     */
    private static final int REQUEST_PERMISSTION = 1;

    /**
     * Deep-link value forwarded to MainActivity. onCreate sets it from NotificationIntentParser,
     * and the generated ARouter injector can also write it.
     */
    protected String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity isn't the root of its task and the intent carries the decoded
        // category and action, it finishes at once, so none of the startup steps below run for
        // that launch.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(ByteDecoder.decode(new byte[]{}, new byte[]{})) && Objects.equals(intent.getAction(), ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                finish();
                return;
            }
        }
        AdConfigManager.markStart(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationIntentParser parser = NotificationIntentParser.getInstance();
        // The scheme is captured before the consent check so it is ready whenever gotoMainActivity
        // runs, which can be several callbacks later.
        scheme = parser.getSchemeFromIntent(getIntent());
        checkPrivacyAgreement();
    }

    private void checkPrivacyAgreement() {
        // Nothing proceeds until onAgree fires. onAction only reports what the user did on the
        // agreement.
        AdConfigManager.checkPrivacyAgreement(this, new PrivacyAgreementCallback() {
            @Override
            public void onAgree() {
                StatisticsReporter.reportStageOne();
                VersionGate.INSTANCE.requestVersionUpdate(-4);
                requestPermission();
            }

            @Override
            public void onAction(int type) {
                // Only types 0, 1 and 2 are reported, each passing its own value through, and any
                // other type is ignored.
                if (type == 0) {
                    upLoadActionRecord(0);
                } else if (type == 1) {
                    upLoadActionRecord(1);
                } else if (type == 2) {
                    upLoadActionRecord(2);
                }
            }
        });
    }

    private void requestPermission() {

        // The checks run in order and the first match skips the permission screen: not a nature
        // channel, then the primary channel, then no guide needed plus a skip-permission channel.
        // MustCheckPermissionActivity is considered only when none of these match.
        if (!isNatureChannel()) {
            LogUtils.info(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
            return;
        }
        if (ChannelUtils.isPrimaryChannel(this)) {
            handleActivityResult();
            return;
        }

        if (!AppPrefsManager.getInstance().needsGuide() && skipPermission()) {
            LogUtils.info(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
            return;
        }
        LogUtils.info(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (MustCheckPermissionActivity.needRequestPermission(this)) {
            Intent intent = new Intent(this, MustCheckPermissionActivity.class);
            startActivityForResult(intent, REQUEST_PERMISSTION);
        } else {
            LogUtils.info(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
        }
    }

    /**
     * Returns true when the channel is in any of four groups, tested in order, and false only when
     * none of them match.
     */
    private boolean skipPermission() {
        if (ChannelUtils.isGroupThreeChannel(this)) {
            return true;
        }
        if (ChannelUtils.isGroupFiveChannel(this)) {
            return true;
        }
        if (ChannelUtils.isGroupOneChannel(this)) {
            return true;
        }
        if (ChannelUtils.isSpecialChannel(this)) {
            return true;
        }
        return false;
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra is attached only for a non-empty scheme, so MainActivity gets no extra rather
        // than an empty one.
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), scheme);
        }
        startActivity(intent);
        // Finishing removes the launch screen from the back stack. finish is overridden below to
        // suppress the transition animation.
        finish();
    }

    private void upLoadActionRecord(int state) {

        // There is no per-state logic here: the main service receives the raw state value.
        ServiceRouter.getInstance().getMainService().reportStage(state);

    }

    private void handleActivityResult() {
        // Both values are read up front. Startup waits for the activation result only when no flag
        // is saved or the saved one has expired.
        boolean hasSavedFlag = AppPrefsManager.getInstance().hasSavedFlag();
        boolean isExpired = AppPrefsManager.getInstance().isExpired();

        if (!hasSavedFlag || isExpired) {
            deviceActivate(new DeviceActivateCallback() {
                @Override
                public void onSuccess() {
                    // consumeFlag decides the branch. True writes a decoded boolean preference and
                    // calls EcpmManager update(false). False starts upLoadEcpm on a background
                    // thread, because that method sleeps while it polls. Either way MainActivity
                    // opens right after, without waiting for the upload.
                    if (AppPrefsManager.getInstance().consumeFlag()) {
                        LogUtils.debug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        PreferenceHelper prefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
                        prefs.putBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
                        prefs.commit();
                        EcpmManager.getInstance().update(false);
                    } else {
                        LogUtils.debug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        MainThreadRunner.runInBackground(this::startUploadEcpm);
                    }

                    gotoMainActivity();
                }

                private void startUploadEcpm() {
                    upLoadEcpm();
                }

                @Override
                public void onFail() {
                    // Showing the dialog is posted to the main thread, where dialogs must be
                    // created and shown.
                    MainThreadRunner.runOnMainThread(this::showLaunchFailDialog);
                }

                private void showLaunchFailDialog() {
                    LaunchAppFailDialog dialog = new LaunchAppFailDialog(LaunchActivity.this, ()-> relaunchApp());
                    // Showing is skipped if the activity is already finishing, because showing a
                    // dialog on a finishing activity's window fails.
                    if (!LaunchActivity.this.isFinishing()) {
                        dialog.show();
                    }
                }

                private void relaunchApp() {
                    // Passing true makes AppUtils.relaunchApp also kill the current process after
                    // restarting the app.
                    AppUtils.relaunchApp(true);
                }
            });
        } else {
            LogUtils.debug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // 设备激活
            deviceActivate(null);
            // With a null listener, a successful activation still stores its result, but nothing
            // waits for it, so the main screen opens at once.
            gotoMainActivity();
        }

    }


    private void deviceActivate(DeviceActivateCallback listener) {
        int type;
        // Type is 1 when PermissionUtils reports the listed permissions as granted, otherwise 2.
        // The value is logged and passed to AdConfigManager.deviceActivate.
        if (PermissionUtils.hasSelfPermissions(this, new String[]{})) {
            type = 1;
        } else {
            type = 2;
        }
        LogUtils.info(TAG, new StringBuilder().append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(type == 1 ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : ByteDecoder.decode(new byte[]{}, new byte[]{})).toString());

        AppInitializer mBaseApplication = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        // identifyUser runs before the activation request only when the application proxy exists;
        // a null proxy skips it.
        if (mBaseApplication != null) {
            mBaseApplication.identifyUser();
        }

        AdConfigManager.deviceActivate(type, new DeviceActivateListener() {
            @Override
            public void onResult(DeviceActivateBean deviceActivateBean) {
                int code = deviceActivateBean.code;
                // Only code 200 counts as success. The activity channel, the nature flag and the
                // attribution count are saved before the listener runs, so onSuccess already sees
                // the new AppPrefsManager values. Any other code calls onFail, and with a null
                // listener a failure has no effect.
                if (code == 200) {
                    LogUtils.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateBean.isNature() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateBean.activityChannel + ByteDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateBean.attributionCount);

                    ServiceRouter.getInstance().getAccountService().setActivityChannel(deviceActivateBean.activityChannel);

                    AppPrefsManager.getInstance().saveFlagValue(deviceActivateBean.isNature());
                    AppPrefsManager.getInstance().saveIntValue(deviceActivateBean.attributionCount);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }

            }
        });

        // This check runs as soon as deviceActivate has been called, not from onResult, so it
        // reads whatever nature state DeviceActivateManager holds at that moment.
        if (this.isNatureChannel()) {
            SessionState.getInstance().reportLaunch();
        }
    }

    /**
     * 统计用户当前ecpm价值
     */
    private void upLoadEcpm() {

        // This method runs on a background thread from the activation success path. It blocks
        // while polling, so it must not be moved to the main thread.
        PreferenceHelper prefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        String maxEcpm = prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");

        // With MAX_RETRY_COUNT at 100, the wait tops out near 100 × 50 ms = 5 seconds, after which
        // the value is still empty.
        int retryCount = 0;
        // Poll every 50 ms until a value is stored or the retry limit is reached
        while (TextUtils.isEmpty(maxEcpm) && retryCount < AppConstants.MAX_RETRY_COUNT) {
            try {
                Thread.sleep(50);
                maxEcpm = prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
                LogUtils.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + retryCount + ByteDecoder.decode(new byte[]{}, new byte[]{}) + maxEcpm);
                retryCount++;
            } catch (Exception e) {
                // On an exception, this pass writes the decoded flag and calls
                // EcpmManager.update(false, false) before the loop condition is checked again.
                e.printStackTrace();
                prefs.putBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
                prefs.commit();
                EcpmManager.getInstance().update(false, false);
            }
        }
        boolean isEmpty = TextUtils.isEmpty(maxEcpm);
        // A value equal to the decoded default is treated like an empty one for the preference
        // write, but not for the EcpmManager call below.
        boolean isDefaultEcpm = maxEcpm.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Examples: a stored non-empty, non-default value is uploaded and then update(true, false)
        // is called. A default value writes the flag and calls update(false, false). An empty
        // value writes the flag and calls updateEmpty.
        if (isEmpty || isDefaultEcpm) {
            LogUtils.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + maxEcpm);
            prefs.putBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
            prefs.commit();
        } else {
            EcpmManager.getInstance().uploadEcpm(maxEcpm);
            LogUtils.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + maxEcpm);
        }

        if (isEmpty) {
            EcpmManager.getInstance().updateEmpty();
        } else {
            EcpmManager.getInstance().update(!isDefaultEcpm, false);
        }

    }


    /**
     * 是否是自然量
     */
    private boolean isNatureChannel() {
        // requestPermission and deviceActivate both branch on this value.
        return DeviceActivateManager.getInstance().isNature();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 disables the exit animation for every finish, including the early exit in
        // onCreate and the hand-off to MainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //权限结果返回
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code returns without calling handleActivityResult, so
        // startup does not move on to activation.
        if (requestCode == REQUEST_PERMISSTION) {
            if (resultCode == RESULT_OK) {
                handleActivityResult();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The report is sent after the default back handling, which normally finishes the
        // activity.
        StatisticsReporter.reportStageSeven(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
