/*
 * Holds one process-wide MyWebViewCacheInterceptor, built from a Builder at startup. It forwards
 * the WebView's requests to it, returning null, meaning no interception, before init.
 */
package com.syvetor.business.net.webviewcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * WebView 资源缓存: 启动时按设置建立, 网页的请求经它拦截 (未建立时不拦截)
 */
public class WebViewCacheManager {

    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();

    private MyWebViewCacheInterceptor interceptor;

    public static WebViewCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(MyWebViewCacheInterceptor.Builder builder) {
        // Calling init again replaces the previous interceptor and its OkHttp client.
        interceptor = builder.build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Null lets the WebView load normally when caching was never set up.
        return interceptor == null ? null : interceptor.interceptRequest(request);
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptor == null ? null : interceptor.interceptRequest(url);
    }
}
