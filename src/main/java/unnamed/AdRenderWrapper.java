/*
 * Adds no behaviour of its own: it passes the delegate to NativeAdWrapper and declares AdRender,
 * so the wrapped renderer can be used wherever an AdRender is expected.
 */
package unnamed;

import com.telmeno.core.adcore.ad.view.style.AdRender;

/**
 * 广点通的渲染器包装 ({@link NativeAdWrapper} 的 AdRender 形式): 广告布局放进 NativeAdContainer
 */
public class AdRenderWrapper extends NativeAdWrapper implements AdRender {

    public AdRenderWrapper(AdRender delegate) {
        super(delegate);
    }
}
