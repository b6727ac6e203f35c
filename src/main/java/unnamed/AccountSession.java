package unnamed;

public interface AccountSession {

    void addCallback(com.telmeno.core.support.api.LoginCallback callback);

    void setErrorCallback(com.telmeno.core.support.api.LoginErrorCallback errorCallback);

    void showLoginDialog(com.telmeno.core.support.login.dialogs.LoginDialog loginDialog, String title, String message);

    void performLogin(boolean isManualLogin, boolean forceRefresh, com.telmeno.core.support.api.LoginCallback callback);

    boolean isLoggedIn();

    void removeCallback(com.telmeno.core.support.api.LoginCallback callback);
}
