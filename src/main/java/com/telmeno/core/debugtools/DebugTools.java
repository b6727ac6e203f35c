/*
 * Static entry point; with returns a new DebugToolsBuilder on each call, holding the given
 * context.
 */
package com.telmeno.core.debugtools;

import android.content.Context;

/**
 * 调试面板入口：DebugTools.with(context).addDebugModel(model).show()
 */
public class DebugTools {

    public static DebugToolsBuilder with(Context context) {
        return new DebugToolsBuilder(context);
    }
}
