/*
 * Declares the contract for a login session. Callers register or remove login callbacks and set
 * one error callback. They can start a manual, automatic or account-and-password login, log out,
 * and ask whether a user is logged in or any dialog is showing. Implementers report each outcome
 * through onLoginSucceeded or onLoginFailed.
 */
package unnamed;

public interface AccountSession {

    void addCallback(com.telmeno.core.support.api.LoginCallback callback);

    void setErrorCallback(com.telmeno.core.support.api.SupportCallback errorCallback);

    void showLoginDialog(com.telmeno.core.support.login.dialogs.LoginDialogCallback callback, String title, String message);

    void performLogin(boolean isManualLogin, boolean forceRefresh, com.telmeno.core.support.api.LoginCallback callback);

    boolean isLoggedIn();

    void removeCallback(com.telmeno.core.support.api.LoginCallback callback);

    void autoLogin(com.telmeno.core.support.api.LoginCallback callback);

    void logout(com.telmeno.core.support.api.LogoutCallback callback);

    boolean isAnyDialogShowing();

    void loginWithAccount(com.telmeno.core.support.login.dialogs.LoginView dialog, String account, String password);

    void onLoginSucceeded();

    void onLoginFailed();
}
