// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): keeps the page collection mode; nothing is sent,
// as Umeng's service can't be reached here.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /**
     * Only AUTO in this stub; Umeng's PageMode also has MANUAL, LEGACY_AUTO and LEGACY_MANUAL.
     */
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** Called before the app kills its own process: the real agent saves its session here. */
    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "onKillProcess, page mode " + pageMode);
    }
}
