/*
 * Holds process-wide flags in a lazily created singleton: whether an account is logged in and
 * whether the launch was reported.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.business.statistics.EventReporter;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.DeviceInfo;

public class SessionState {
    /**
     * Read once from the account service at creation, so later logins need markLoggedIn.
     */
    private boolean loggedIn = !TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getAccountId());
    private boolean reported = false;

    private SessionState() {
    }

    public static SessionState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void markLoggedIn() {
        this.loggedIn = true;
    }

    public void reportLaunch() {
        // The flag is set before sending, so it stays true even if reporting throws.
        this.reported = true;
        String imei = DeviceInfo.getImei(AppHelper.getApplication());
        EventReporter.reportMessage(imei);
    }

    public boolean isReported() {
        return this.reported;
    }

    private static class SingletonHolder {
        private static final SessionState INSTANCE = new SessionState();
    }
}
