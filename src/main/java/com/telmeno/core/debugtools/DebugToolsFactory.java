/*
 * getInstance simply delegates to create, so neither method returns a shared builder; both wrap
 * the given context.
 */
package com.telmeno.core.debugtools;

import android.content.Context;

/**
 * 调试面板入口：DebugToolsFactory.create(context).addModel(model).show()；每次交出一个新的面板。
 */
public class DebugToolsFactory {

    public static DebugToolsBuilder create(Context context) {
        return new DebugToolsBuilder(context);
    }

    public static DebugToolsBuilder getInstance(Context context) {
        return create(context);
    }
}
