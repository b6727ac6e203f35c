// Stand-in for the update plug-in's app-context holder (org.lzh.framework.updatepluginlib.util.ActivityManager):
// hands on the application context that utilcode's Utils holds.
package org.lzh.framework.updatepluginlib.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager get() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return Utils.getApp();
    }
}
