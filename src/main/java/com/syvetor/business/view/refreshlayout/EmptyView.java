/*
 * Base for the empty-state view of a list: subclasses show one of three states when the layout
 * calls showLoading, showError or onLoadFinished.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 列表为空时显示的视图: 加载中、加载失败、加载完成 (无数据) 三种状态
 */
public abstract class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        super(context);
    }

    public abstract void showLoading();

    public abstract void showError();

    public abstract void onLoadFinished();
}
