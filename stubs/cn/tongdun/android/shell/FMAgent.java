// Stand-in for Tongdun's device-fingerprint service (cn.tongdun.android.shell.FMAgent): the service can't be reached
// here, so the fingerprint is a plain id made once for this install and kept in the app's preferences; init hands it
// to the option's callback and onEvent returns it.
package cn.tongdun.android.shell;

import android.content.Context;
import android.content.SharedPreferences;

import cn.tongdun.android.shell.inter.FMCallback;

import java.util.UUID;

public class FMAgent {

    private static final String PREFS = "tongdun_fmagent";
    private static final String KEY_ID = "black_box";
    private static String blackBox;

    /**
     * Only the option's callback is used here; its production, sensor and package-list flags have
     * no effect, unlike Tongdun's SDK.
     */
    public static synchronized void init(Context context, TDOption option) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        blackBox = prefs.getString(KEY_ID, null);
        if (blackBox == null) {
            blackBox = "td-" + UUID.randomUUID();
            prefs.edit().putString(KEY_ID, blackBox).apply();
        }
        if (option.callback != null) {
            option.callback.onEvent(blackBox);
        }
    }

    /** The fingerprint, or "" before init. */
    public static synchronized String onEvent(Context context) {
        return blackBox == null ? "" : blackBox;
    }

    public static class Builder {
        private boolean production;
        private boolean installPackageList = true;
        private boolean sensor = true;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            installPackageList = false;
            return this;
        }

        public Builder disableSensor() {
            sensor = false;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackageList, sensor, callback);
        }
    }
}
