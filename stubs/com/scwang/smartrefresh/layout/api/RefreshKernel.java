// Stand-in for SmartRefreshLayout 1.x's kernel (com.scwang.smartrefresh.layout.api.RefreshKernel): what a header
// may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    void requestFloorDuration(int duration);

    void requestNeedTouchEventFor(RefreshInternal internal, boolean request);

    void setState(RefreshState state);

    void moveSpinner(int spinner, boolean isDragging);
}
