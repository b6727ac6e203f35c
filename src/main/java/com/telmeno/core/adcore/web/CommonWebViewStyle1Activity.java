/*
 * Only showTitleBar is overridden, so the title area is hidden and everything else is inherited.
 */
package com.telmeno.core.adcore.web;

/**
 * SDK 的网页页面 (样式 1): 没有标题栏, 网页占满页面
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
