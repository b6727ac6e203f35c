/*
 * Holds one page: its title, an optional action and an ordered list of items. Instances come only
 * from the two static factories.
 */
package com.telmeno.core.debugtools.model;

import android.content.Context;

import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板的一页：标题和若干条目；带点击动作的页是一个链接，点击时执行动作而不列条目。
 */
public class DebugModel {

    private final String title;
    private final Runnable onClick;
    /**
     * getItems returns this list itself, so items appended later appear the next time a page view
     * is created.
     */
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable onClick) {
        this.title = title;
        this.onClick = onClick;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(title, onClick);
    }

    /**
     * Returns this, so items can be chained onto newDebugModel.
     */
    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getOnClick() {
        return onClick;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }
}
