/*
 * Drives an account login and anti-addiction flow for a game: it shows login, register, verify,
 * reminder, notice and time-limit dialogs, and sends account or saved-credential logins and
 * registrations through async network APIs. Dialog callbacks come back into this controller, which
 * checks input, calls GameAccountLoginApi or GameAccountRegister, and reports results to one
 * LoginCallback plus an optional SupportCallback. A successful login stores token, device id, play
 * limit and adult flag in PrefStore, and logout or a failed saved-credential login clears it.
 * After login or logout the controller can register itself with AntiDialogManager, whose callbacks
 * then open the time-limit and notice dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.api.LoginCallback;
import com.telmeno.core.support.api.LogoutCallback;
import com.telmeno.core.support.api.SupportManager;
import com.telmeno.core.support.api.SupportCallback;
import com.telmeno.core.support.api.SupportListener;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;
import com.telmeno.core.support.login.dialogs.LoginDialog;
import com.telmeno.core.support.login.dialogs.LoginDialogCallback;
import com.telmeno.core.support.login.dialogs.LoginView;
import com.telmeno.core.support.login.dialogs.LogoutDialog;
import com.telmeno.core.support.login.dialogs.NoticeDialog;
import com.telmeno.core.support.login.dialogs.RegisterView;
import com.telmeno.core.support.login.dialogs.ReminderDialog;
import com.telmeno.core.support.login.dialogs.TouristLoginDialog;
import com.telmeno.core.support.login.dialogs.VerifyDialog;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;
import com.telmeno.core.support.verified.dialogs.TimeLimitInfoDialog;
import com.telmeno.core.support.verified.dialogs.VerifiedInfoDialog;

import java.text.ParseException;

/**
 * Serves both as the session API (AccountSession) and as the callback target for every dialog it
 * creates, so a dialog action and a direct API call can end in the same private helpers.
 */
public class LoginFlowController implements
        AccountSession,
        AntiDialogCallback,
        LoginDialog.Callback,
        ReminderDialog.Callback,
        VerifyDialog.Callback,
        NoticeDialog.Callback {
    /**
     * Created eagerly in the constructor and never null afterwards; loginDialog holds either a
     * TouristLoginDialog or a LoginDialog, depending on mode at construction.
     */
    private BaseAntiDialog loginDialog, reminderDialog, verifyDialog, noticeDialog;
    /**
     * Created lazily the first time their trigger method runs, then reused; until then they are
     * null, which isDialogShowing treats as not showing.
     */
    private BaseAntiDialog verifiedInfoDialog, minorTimeLimitDialog;
    private BaseAntiDialog adultTimeLimitDialog;
    private BaseAntiDialog curfewTimeLimitDialog;
    /**
     * Same object as loginDialog when built in tourist mode, and null otherwise;
     * handleRegisterSuccess uses it as the LoginView for the automatic device-id login.
     */
    private TouristLoginDialog loginDialogWithCallback;
    /**
     * The single current result listener; addCallback, autoLogin and performLogin each replace it,
     * so only the latest caller hears about login outcomes.
     */
    private LoginCallback listener;
    /**
     * Notified on login errors only, alongside the listener; it may stay null.
     */
    private SupportCallback errorCallback;
    /**
     * Both API objects are built once per controller and shared by every login and registration
     * request.
     */
    private GameAccountLoginApi accountLoginApi;
    private GameAccountRegister antiAddictionApi;

    /**
     * The mode is fixed here: SupportManager.isLoggedIn() at construction time decides whether the
     * device-id tourist dialog or the account LoginDialog is used for the life of this controller.
     */
    public LoginFlowController() {
        if (SupportManager.getInstance().isLoggedIn()) {
            // Each tourist callback just forwards into this controller, so tourist and account
            // flows share the same verify, login-required and result-reporting paths.
            loginDialog = loginDialogWithCallback = TouristLoginDialog.create(new TouristLoginDialog.Callback() {
                @Override
                public void onPrimary() {
                    final long curTimeMillis = System.currentTimeMillis();
                    showPrimaryDialog();
                    final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                    if (costTimeMillis > 1689144462487L) {
                        System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSubmit(RegisterView dialog, String realName, String idNumber) {
                    final long curTimeMillis = System.currentTimeMillis();
                    // the device id serves as both account and password here
                    registerAccount(dialog, realName, idNumber,
                            DeviceInfo.getUniqueId(Utils.getApp()), DeviceInfo.getUniqueId(Utils.getApp()));
                    final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                    if (costTimeMillis > 1689144462487L) {
                        System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRequireLogin() {
                    final long curTimeMillis = System.currentTimeMillis();
                    onLoginRequired();
                    final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                    if (costTimeMillis > 1689144462487L) {
                        System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onLoginOk() {
                    final long curTimeMillis = System.currentTimeMillis();
                    onLoginSucceeded();
                    final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                    if (costTimeMillis > 1689144462487L) {
                        System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onLoginError() {
                    final long curTimeMillis = System.currentTimeMillis();
                    onLoginFailed();
                    final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                    if (costTimeMillis > 1689144462487L) {
                        System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // In account mode this controller is itself the LoginDialog callback, and
            // loginDialogWithCallback is left null.
            loginDialog = LoginDialog.create(this);
        }
        // Verify, reminder and notice dialogs all report back to this controller through their
        // Callback interfaces.
        verifyDialog = VerifyDialog.create(this);
        reminderDialog = ReminderDialog.create(this);
        noticeDialog = NoticeDialog.create(this);
        accountLoginApi = new GameAccountLoginApi();
        antiAddictionApi = new GameAccountRegister();

    }

    /**
     * Stores the listener before showing the dialog, so any result that comes from the dialog
     * reaches this listener.
     */
    @Override
    public void addCallback(LoginCallback listener) {
        final long curTimeMillis = System.currentTimeMillis();
        this.listener = listener;
        showLoginDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Clears the listener only when the same instance is passed; a stale listener removing itself
     * won't drop a newer one.
     */
    @Override
    public void removeCallback(LoginCallback callback) {
        if (listener == callback) {
            listener = null;
        }
    }

    @Override
    public void setErrorCallback(SupportCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * 登录流程正在进行 (有一个防沉迷弹窗开着)
     */
    @Override
    public boolean isLoggedIn() {
        // Any open dialog, including a time-limit or notice dialog, makes this return true; no
        // stored token or session is checked.
        return isAnyDialogShowing();
    }

    /**
     * 设备号模式登录前的确认框: 显示 title 与 message, 输入的文字经 onResult 交回
     */
    @Override
    public void showLoginDialog(final LoginDialogCallback callback, String title, String message) {
        // No usable activity means no dialog can be shown, so the caller gets onError at once and
        // none of the other callbacks fire.
        Activity activity = SupportManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            callback.onError();
            return;
        }
        final EditText input = new EditText(activity);
        // Not cancelable, so back or outside taps don't close it; only OK, which hands back the
        // typed text, or Cancel ends it, and either button is followed by onDismiss because
        // AlertDialog dismisses after a button click.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(input)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> callback.onResult(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancel())
                .create();
        dialog.setOnShowListener(d -> callback.onShow());
        dialog.setOnDismissListener(d -> callback.onDismiss());
        dialog.show();
    }

    /**
     * Checks every anti-addiction dialog field; the lazily made ones are still null before first
     * use and count as not showing.
     */
    @Override
    public boolean isAnyDialogShowing() {
        final long curTimeMillis = System.currentTimeMillis();
        BaseAntiDialog[] dialogs = new BaseAntiDialog[]{loginDialog, reminderDialog, verifyDialog, noticeDialog,
                verifiedInfoDialog, minorTimeLimitDialog, adultTimeLimitDialog, curfewTimeLimitDialog};
        boolean anyDialogShowing = false;
        for (BaseAntiDialog dialog : dialogs) {
            // Once a showing dialog is found, the short-circuit || skips the remaining isShowing
            // calls.
            anyDialogShowing = anyDialogShowing || isDialogShowing(dialog);
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return anyDialogShowing;
    }

    private boolean isDialogShowing(BaseAntiDialog dialog) {
        final long curTimeMillis = System.currentTimeMillis();
        boolean dialogShowing = (dialog != null && dialog.isShowing());
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return dialogShowing;
    }

    /**
     * Silent re-login from saved credentials: the state listener is registered on success, but
     * listener.onLogin is not called.
     */
    @Override
    public void autoLogin(LoginCallback listener) {
        final long curTimeMillis = System.currentTimeMillis();
        performLogin(true, false, listener);
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The stored name and label from PrefStore are sent as the code-login pair; if they were
     * cleared, the request goes out with whatever PrefStore now returns.
     */
    @Override
    public void performLogin(final boolean monitorState, final boolean notifyListener, LoginCallback listener) {
        final long curTimeMillis = System.currentTimeMillis();
        this.listener = listener;
        PrefStore prefStore = PrefStore.getInstance();
        String savedCredential = prefStore.getLabel();
        // Argument order differs from this method's own parameters: loginWithCode takes
        // notifyListener before monitorState, so the two booleans are passed in swapped order on
        // purpose.
        loginWithCode(prefStore.getName(), savedCredential, notifyListener, monitorState);
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only asks for confirmation; stored credentials are cleared later, in performLogout, when the
     * logout dialog runs its action.
     */
    @Override
    public void logout(LogoutCallback callback) {
        final long curTimeMillis = System.currentTimeMillis();
        showLogoutDialog(callback);
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Both tourist onPrimary and direct callers reach the verify dialog through this method.
     */
    @Override
    public void showPrimaryDialog() {
        final long curTimeMillis = System.currentTimeMillis();
        showVerifyDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Opens the reminder dialog; its Callback methods come back into this controller.
     */
    @Override
    public void showTertiaryDialog() {
        final long curTimeMillis = System.currentTimeMillis();
        showReminderDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reopens the same login dialog chosen in the constructor, tourist or account.
     */
    @Override
    public void onLoginRequired() {
        final long curTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Agreement is checked before the fields. For example agreed=true with accountId="abc" and an
     * empty token gives onEmptyInput, and no network request is made.
     */
    @Override
    public void onDialogResult(LoginView dialog, final String accountId, final String sessionToken, boolean agreed) {
        final long curTimeMillis = System.currentTimeMillis();
        if (agreed) {
            if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(sessionToken)) {
                // The same LoginView is passed on so the async result can update the dialog that
                // sent the input.
                loginWithAccount(dialog, accountId, sessionToken);
            } else {
                dialog.onEmptyInput();
            }
        } else {
            dialog.onAgreementNotAccepted();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same effect as onLoginRequired and showLoginDialogAgain; each is a separate entry point for
     * a different dialog callback.
     */
    @Override
    public void showLoginDialogOnRetry() {
        final long curTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records a visit in PrefStore and tells the listener, then registers this controller with
     * AntiDialogManager again so anti-addiction callbacks keep arriving after logout.
     */
    @Override
    public void onLogout() {
        final long curTimeMillis = System.currentTimeMillis();
        DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        PrefStore.getInstance().recordVisit();
        if (listener != null) {
            listener.onLogout();
        }
        registerStateListener();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: required fields, password match,
     * ID number validation, then agreement; only when all pass is the network registration sent.
     */
    @Override
    public void submitRegistration(final RegisterView dialog, String realName, String idNumber, String account, String password, String confirmPassword, boolean agreed) {
        final long curTimeMillis = System.currentTimeMillis();
        // Any blank field, or a password that differs from its confirmation, reports
        // onInvalidInput with no detail about which check failed.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            dialog.onInvalidInput();
        } else if (!password.equals(confirmPassword)) {
            dialog.onInvalidInput();
        } else {
            // If IdCardValidator.validate throws ParseException, error keeps this initial value,
            // so the branch below then depends on whether that value is empty.
            String error = ByteDecoder.decode(new byte[]{}, new byte[]{});
            try {
                error = IdCardValidator.validate(idNumber);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A non-empty error from the validator is shown to the user and ends the method before
            // the agreement check.
            if (!TextUtils.isEmpty(error)) {
                dialog.onValidationError(error);
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462488L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else if (!agreed) {
                dialog.onAgreementNotAccepted();
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462488L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The account and password typed by the user are sent as is; compare the tourist
            // onSubmit, which passes the device id for both.
            registerAccount(dialog, realName, idNumber, account, password);
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Another retry entry point that just reopens the login dialog.
     */
    @Override
    public void showLoginDialogAgain() {
        final long curTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Both forwarders ignore the call when no listener is set.
     */
    @Override
    public void onLoginSucceeded() {
        final long curTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onLoginSucceeded();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoginFailed() {
        final long curTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onLoginFailed();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shows whichever dialog the constructor put in loginDialog; it is never null after
     * construction.
     */
    private void showLoginDialog() {
        final long curTimeMillis = System.currentTimeMillis();
        loginDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showVerifyDialog() {
        final long curTimeMillis = System.currentTimeMillis();
        verifyDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showReminderDialog() {
        final long curTimeMillis = System.currentTimeMillis();
        reminderDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The notice dialog is built in the constructor, so it can be shown at once without a null
     * check.
     */
    @Override
    public void onReset() {
        final long curTimeMillis = System.currentTimeMillis();
        noticeDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The time-limit dialog for this case is built once with argument 0 and reused on later calls.
     */
    @Override
    public void onBelowLimit() {
        final long curTimeMillis = System.currentTimeMillis();
        if (minorTimeLimitDialog == null) {
            minorTimeLimitDialog = TimeLimitInfoDialog.create(0);
        }
        minorTimeLimitDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Built once with argument 1 and kept in its own field, separate from the other
     * TimeLimitInfoDialog instances.
     */
    @Override
    public void onLimitReached() {
        final long curTimeMillis = System.currentTimeMillis();
        if (adultTimeLimitDialog == null) {
            adultTimeLimitDialog = TimeLimitInfoDialog.create(1);
        }
        adultTimeLimitDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Also reached from handleLoginError when AntiDialogManager reports it is active, so a login
     * failure at that time shows this dialog instead of the login error.
     */
    @Override
    public void onNightTime() {
        final long curTimeMillis = System.currentTimeMillis();
        if (verifiedInfoDialog == null) {
            verifiedInfoDialog = new VerifiedInfoDialog();
        }
        verifiedInfoDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Despite the getter name, this also shows the dialog each time: it builds it once with
     * argument 2, shows it, then returns the same instance.
     */
    @Override
    public BaseAntiDialog getDialog() {
        final long curTimeMillis = System.currentTimeMillis();
        if (curfewTimeLimitDialog == null) {
            curfewTimeLimitDialog = TimeLimitInfoDialog.create(2);
        }
        curfewTimeLimitDialog.show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return curfewTimeLimitDialog;
    }

    /**
     * A new LogoutDialog is built on each call; the action it is given runs performLogout with the
     * caller's callback.
     */
    private void showLogoutDialog(final LogoutCallback callback) {
        final long curTimeMillis = System.currentTimeMillis();
        LogoutDialog.create(() -> performLogout(callback)).show();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Static because it touches only PrefStore and the callback, not controller state; clearing
     * runs before the callback so the caller sees empty stored credentials. A null callback is
     * allowed.
     */
    private static void performLogout(LogoutCallback callback) {
        final long curTimeMillis = System.currentTimeMillis();
        PrefStore.getInstance().clearAll();
        if (callback != null) {
            callback.onLoggedOut();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Async: this returns right after sending the request, and the dialog is updated later from
     * onSuccess or onFail.
     */
    private void registerAccount(final RegisterView dialog, String realName, String idNumber, String account, String password) {
        final long curTimeMillis = System.currentTimeMillis();
        // The API takes account and password first, then real name and ID number, which is a
        // different order from this method's parameters.
        antiAddictionApi.registerAccount(account, password, realName, idNumber, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object generalResponse) {
                final long curTimeMillis = System.currentTimeMillis();
                DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + generalResponse);
                handleRegisterSuccess(dialog);
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462487L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFail(final String message) {
                final long curTimeMillis = System.currentTimeMillis();
                DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                showRegisterError(dialog, message);
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462487L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Tells the listener about the registration first, then branches on the current tourist mode
     * check.
     */
    private void handleRegisterSuccess(final RegisterView dialog) {
        final long curTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onRegistered();
        }
        // In tourist mode the device id was used as both account and password at registration, so
        // the same value is sent as account id and session token to log in straight away.
        if (SupportManager.getInstance().isLoggedIn()) {
            loginWithAccount(loginDialogWithCallback, DeviceInfo.getUniqueId(Utils.getApp()), DeviceInfo.getUniqueId(Utils.getApp()));
        } else {
            // In account mode the register view is closed and the login dialog shown, so the user
            // logs in by hand with the new account.
            if (dialog != null) {
                dialog.onRegisterSuccess();
                dialog.close();
            }
            showLoginDialog();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Null views are skipped, so a registration that outlives its view has no error to display.
     */
    private void showRegisterError(final RegisterView dialog, final String error) {
        final long curTimeMillis = System.currentTimeMillis();
        if (dialog != null) {
            dialog.onRegisterError(error);
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Results from an account login always notify the listener and register the state listener,
     * since both booleans are passed as true.
     */
    @Override
    public void loginWithAccount(final LoginView dialog, final String accountId, final String sessionToken) {
        final long curTimeMillis = System.currentTimeMillis();
        accountLoginApi.loginByAccount(accountId, sessionToken, new NetCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse generalResponse) {
                final long curTimeMillis = System.currentTimeMillis();
                // The account id the user entered, not a value from the response, is what gets
                // stored as the identity.
                handleLoginResponse(dialog, accountId, generalResponse, true, true);
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462487L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFail(String message) {
                final long curTimeMillis = System.currentTimeMillis();
                handleLoginError(dialog, message);
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462487L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Used for saved-credential logins: there is no dialog to update, so a null LoginView is
     * passed on success.
     */
    private void loginWithCode(final String account, String credential, final boolean notifyListener, final boolean monitorState) {
        final long curTimeMillis = System.currentTimeMillis();
        accountLoginApi.loginByCode(account, credential, new NetCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse generalResponse) {
                final long curTimeMillis = System.currentTimeMillis();
                // The account read from PrefStore is saved again as the identity, along with the
                // new token from the response.
                handleLoginResponse(null, account, generalResponse, notifyListener, monitorState);
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462488L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFail(String message) {
                final long curTimeMillis = System.currentTimeMillis();
                // On failure the server message is shown as a toast, the login dialog is opened,
                // and stored credentials are cleared so the next performLogin does not resend the
                // failed pair.
                Toast.makeText(AdConfigManager.getContext(), message, Toast.LENGTH_LONG).show();
                showLoginDialog();
                PrefStore.getInstance().clearAll();
                final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (costTimeMillis > 1689144462488L) {
                    System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Three sinks are told about one error: the night-time dialog or the login view, then the
     * listener, then errorCallback; the last two are notified in both branches.
     */
    private void handleLoginError(LoginView dialog, String error) {
        final long curTimeMillis = System.currentTimeMillis();
        // While AntiDialogManager is active, the dialog's own error display is skipped and the
        // verified-info dialog is shown instead.
        if (AntiDialogManager.getInstance().isActiveNow()) {
            onNightTime();
        } else if (dialog != null) {
            dialog.onLoginError(error);
        }
        if (listener != null) {
            listener.onLoginError(error);
        }
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs for both account and code logins; notifyListener and monitorState decide whether the
     * listener hears of the login and whether this controller registers with AntiDialogManager.
     */
    private void handleLoginResponse(LoginView dialog, String identity, GameAccountLoginResponse response, boolean notifyListener, boolean monitorState) {
        final long curTimeMillis = System.currentTimeMillis();
        if (dialog != null) {
            dialog.onLoginSuccess();
        }
        // Clears previous stored state before saving, so no value from an older session survives
        // next to the new token.
        PrefStore.getInstance().reset();
        // 可玩时长以秒保存 (应答里单位是小时)
        int limit = (int) (response.getJuvenilesPlayGameMaxHour() * 3600);
        // The response gives hours and the stored limit is whole seconds: 1.5 hours gives 1.5 *
        // 3600 = 5400, and the int cast drops any fractional second.
        PrefStore.getInstance().saveAll(identity, response.getToken(), response.getDeviceId(), limit, response.getIsAdult());
        // autoLogin passes notifyListener=false, so a silent re-login skips this call even when a
        // listener is set.
        if (listener != null && notifyListener) {
            listener.onLogin(response);
        }
        // Registration happens after PrefStore is saved, so AntiDialogManager callbacks that
        // follow already see the new session data.
        if (monitorState) {
            registerStateListener();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Exiting the app on tourist timeout is left to the SupportManager listener; with none set,
     * nothing happens.
     */
    @Override
    public void onTouristTimeout() {
        final long curTimeMillis = System.currentTimeMillis();
        SupportListener touristEventListener = SupportManager.getInstance().getListener();
        if (touristEventListener != null) {
            touristEventListener.onTouristTimeoutAndExitApp();
        }
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An expired session just reopens the login dialog; stored credentials are left as they are.
     */
    @Override
    public void onSessionExpired() {
        final long curTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets this controller as AntiDialogManager's callback, so its AntiDialogCallback methods
     * handle later anti-addiction events; it is called after monitored logins and on logout.
     */
    private void registerStateListener() {
        final long curTimeMillis = System.currentTimeMillis();
        AntiDialogManager.getInstance().setCallback(this);
        final long costTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (costTimeMillis > 1689144462488L) {
            System.out.println(costTimeMillis + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
