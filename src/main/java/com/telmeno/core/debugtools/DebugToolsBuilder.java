/*
 * Collects pages in the order they are added and passes them to DebugToolsActivity.start on show;
 * addDebugModel is only an alias of addModel.
 */
package com.telmeno.core.debugtools;

import android.content.Context;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板：按加入的顺序收集页面（DebugModel），show() 打开面板页 DebugToolsActivity。
 * DebugTools.with、DebugToolsFactory.create/getInstance 都交出它。
 */
public class DebugToolsBuilder {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    public DebugToolsBuilder(Context context) {
        this.context = context;
    }

    public DebugToolsBuilder addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public DebugToolsBuilder addDebugModel(DebugModel model) {
        return addModel(model);
    }

    /**
     * Each call opens a separate panel with its own id, using the pages added so far.
     */
    public void show() {
        DebugToolsActivity.start(context, models);
    }
}
