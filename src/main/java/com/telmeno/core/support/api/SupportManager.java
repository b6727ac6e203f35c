/*
 * Keeps one process-wide support controller that tracks the visible activity, app foreground state
 * and login status, and routes login requests to a lazily created account session. init links
 * whole-app start and stop events to resuming and pausing the dialog manager, and activity
 * callbacks to the current-activity reference. handleLogin and registerCallback both create the
 * session on first use, so either may be called first. Login state and user fields are read from
 * the shared preference store, and the fields are exposed only when that state is 2.
 */
package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.support.login.dialogs.LoginDialogCallback;

import unnamed.AccountSession;
import unnamed.AntiDialogManager;
import unnamed.DebugModeLog;
import unnamed.DeviceInfo;
import unnamed.LoginFlowController;
import unnamed.PrefStore;

public class SupportManager implements SupportApi, ServiceProvider {
    private static final String EMPTY_TEXT = "";

    // Default listener: logs and exits the app
    private final SupportListener exitAction = () -> exitApp();
    /**
     * Overwritten on every create, start and resume callback and never cleared, so it can still
     * point to a paused or destroyed activity.
     */
    private Activity currentActivity;
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile SupportApi instance;
    private boolean autoPrompt = true;
    private boolean active = true;
    /**
     * Set only through setLoggedIn; it is separate from both the session's own login check and
     * getLoginState.
     */
    private boolean loggedIn = false;
    private boolean foreground = false;
    private SupportListener listener;
    private AccountSession service;

    /**
     * Builds the manager under the class lock only when none exists and attaches the exit listener
     * before publishing it, so every caller sees a listener already set until setListener replaces
     * it.
     */
    public static SupportApi getInstance() {
        if (instance == null) {
            synchronized (SupportManager.class) {
                if (instance == null) {
                    SupportManager manager = new SupportManager();
                    manager.setListener(manager.exitAction);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    private SupportManager() { }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setForeground(boolean ifForeground) {
        foreground = ifForeground;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void init(Application app) {
        // Tracking is taken from the ad config once here; later setTracking calls override it.
        setTracking(AdConfigManager.isTrackingEnabled());
        // These events fire when the whole app leaves or returns to the foreground, not per
        // activity; they do not touch the foreground flag, which only setForeground changes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                handleAppBackground();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                handleAppForeground();
            }
        });
        // Only create, start and resume update currentActivity; the other callbacks do nothing.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public boolean handleLogin(LoginCallback callback) {
        // The session is created on first use, so the first login attempt builds it.
        if (service == null) {
            service = new LoginFlowController();
        }
        // An already logged-in session only logs and returns false, without registering the
        // callback.
        if (service.isLoggedIn()) {
            DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            // Returns true only when the preference store already holds text, after removing the
            // callback; every other path returns false.
            if (!PrefStore.getInstance().hasText()) {
                // getInstance() is this same singleton, so this reads the loggedIn flag: when set,
                // the dialog decides whether the callback is registered, otherwise it is
                // registered at once.
                if (getInstance().isLoggedIn()) {
                    service.showLoginDialog(new LoginDialogCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onResult(String qrText) {
                            // The callback is added only when the dialog result equals the decoded
                            // string; any other result leaves it unregistered.
                            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(qrText)) {
                                service.addCallback(callback);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError() {
                        }
                    }, DeviceInfo.getUniqueId(Utils.getApp()), DeviceInfo.getUniqueId(Utils.getApp()));
                } else {
                    service.addCallback(callback);
                }
                return false;
            } else {
                service.removeCallback(callback);
                return true;
            }
        }
    }

    @Override
    public int getLoginState() {
        // Stored text outranks a non-zero stored long: text gives 2 whether or not the long is
        // set, the long alone gives 1, and neither gives 0.
        if (PrefStore.getInstance().hasText()) {
            return 2;
        }
        if (PrefStore.getInstance().hasNonZeroLong()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void registerCallback(SupportCallback cb) {
        // Created lazily as in handleLogin, so the error callback can be set before any login
        // attempt.
        if (service == null) {
            service = new LoginFlowController();
        }
        service.setErrorCallback(cb);
    }

    @Override
    public void setListener(SupportListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAutoPrompt(boolean autoPrompt) {
        this.autoPrompt = autoPrompt;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isAutoPrompt() {
        return autoPrompt;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public SupportListener getListener() {
        return listener;
    }

    @Override
    public String getUid() {
        // getUid and getNickname both return the store's name, and all three user getters return
        // null unless getLoginState is 2.
        return isVerified() ? PrefStore.getInstance().getName() : null;
    }

    @Override
    public String getToken() {
        return isVerified() ? PrefStore.getInstance().getLabel() : null;
    }

    @Override
    public String getNickname() {
        return isVerified() ? PrefStore.getInstance().getName() : null;
    }

    public void handleAppBackground() {
        DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Paused while the app is in the background; handleAppForeground resumes the same
        // instance.
        AntiDialogManager.getInstance().pause();
    }

    public void handleAppForeground() {
        DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        AntiDialogManager.getInstance().resume();
    }

    @Override
    public void setTracking(boolean enabled) {
        // Goes through a static setter on the dialog manager class rather than the instance that
        // pause and resume use.
        AntiDialogManager.setEnabled(enabled);
    }

    private boolean isVerified() {
        return getLoginState() == 2;
    }

    private static void exitApp() {
        DebugModeLog.warn(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Logs a warning, then ends the app through AppUtils; this is what the default listener
        // runs.
        AppUtils.exitApp();
    }

    @Override
    public AccountSession getService() {
        // Null until handleLogin or registerCallback has created the session.
        return service;
    }
}
