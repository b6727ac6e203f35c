// Stand-in for Shuzilm's device-id service (cn.shuzilm.core.Main): the service can't be reached here, so the query id
// is a plain id made once for this install and kept in the app's preferences; before init it is all zeros (no id).
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Main {

    private static final String PREFS = "shuzilm_main";
    private static final String KEY_ID = "query_id";
    private static final String NO_ID = "00000000000000000000000000000000";
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String id = NO_ID;
        if (appKey != null && !appKey.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_ID, id).apply();
            }
        }
        listener.handler(id);
    }
}
