/*
 * Keeps an activity so that each open() call can create a new DebugPanelOpener, which requests
 * permissions and then shows the SDK debug panel.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.telmeno.core.debug.DebugPanelOpener;

/**
 * 从应用的调试面板进入 SDK 的调试工具（DebugPanelOpener）。
 */
class DebugEntry {

    private final Activity activity;

    DebugEntry(Activity activity) {
        this.activity = activity;
    }

    void open() {
        new DebugPanelOpener(activity).requestPermissionsAndShow();
    }
}
