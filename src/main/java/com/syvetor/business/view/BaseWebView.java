/*
 * DWebView subclass that forwards each scroll change to one optional listener after the WebView
 * has handled it.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 带 JS 桥的 WebView, 滚动时通知监听者
 */
public class BaseWebView extends DWebView {

    private OnScrollListener scrollListener;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No listener is the default, and setScrollListener(null) turns forwarding off. The values
        // are the new and old scroll x and y in pixels.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScrolled(int dx, int dy, int oldX, int oldY);
    }
}
