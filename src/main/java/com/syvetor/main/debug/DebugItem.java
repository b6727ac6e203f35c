/*
 * A padded text row that, when tapped, finds the activity behind the tapped view's context and
 * passes it to DebugToolsLauncher.showDebugTools.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.main.R;

/**
 * 调试入口的一行：点击打开整套调试工具（DebugToolsLauncher）。
 */
public class DebugItem extends TextView {

    public DebugItem(Context context) {
        super(context);
        setText(R.string.debug_item);
        // Converts 16dp to pixels, e.g. 32 px on each side at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> DebugToolsLauncher.showDebugTools(ActivityUtils.getActivityByContext(v.getContext())));
    }
}
