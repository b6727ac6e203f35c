// Stand-in for SmartRefreshLayout 1.x's all-events listener
// (com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener): override what is needed.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only two callbacks here; the library's class implements the whole multi-purpose listener, with
 * refresh, load and footer callbacks too.
 */
public class SimpleMultiPurposeListener {

    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                               int maxDragHeight) {
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
