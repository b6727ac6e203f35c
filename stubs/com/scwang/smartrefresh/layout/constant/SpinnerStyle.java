// Stand-in for SmartRefreshLayout 1.x's header/footer placement (com.scwang.smartrefresh.layout.constant.SpinnerStyle):
// Translate and Scale move with the content; FixedBehind stays behind it at the top, as tall as the layout.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}
