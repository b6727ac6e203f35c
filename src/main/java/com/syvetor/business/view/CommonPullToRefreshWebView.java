/*
 * Pull-to-refresh layout whose content is a BaseWebView; the overridden setRefreshContent keeps a
 * reference to whatever web view is set, and callers reach it through getRefreshableView.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PullRefreshLayout;

/**
 * 可下拉刷新的网页: 内容是一个 BaseWebView
 */
public class CommonPullToRefreshWebView extends PullRefreshLayout {

    private BaseWebView webView;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override below, so the webView field is filled during construction.
        setRefreshContent(new BaseWebView(context));
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    @Override
    public CommonPullToRefreshWebView setRefreshContent(View content) {
        super.setRefreshContent(content);
        if (content instanceof BaseWebView) {
            // Content that is not a BaseWebView leaves the previous reference in place.
            webView = (BaseWebView) content;
        }
        return this;
    }

    /** 网页在屏幕上的位置 (x, y) */
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[]{0, 0};
        // Without a web view the result stays {0, 0}.
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }
}
