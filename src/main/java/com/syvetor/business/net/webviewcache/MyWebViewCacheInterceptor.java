package com.syvetor.business.net.webviewcache;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * WebView 资源缓存的设置: 缓存目录与大小、超时、缓存方式与缓存的扩展名。
 * 按这些设置拦截请求的部分随网页的部分加入。
 */
public class MyWebViewCacheInterceptor {

    final Builder settings;

    MyWebViewCacheInterceptor(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {

        final Context context;
        File cacheDir;
        File dynamicCacheDir;
        long cacheSize;
        long connectTimeoutSeconds;
        long readTimeoutSeconds;
        CacheType cacheType;
        CacheExtensionConfig cacheExtensionConfig;
        boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setDynamicCacheDir(File dynamicCacheDir) {
            this.dynamicCacheDir = dynamicCacheDir;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSeconds(long connectTimeoutSeconds) {
            this.connectTimeoutSeconds = connectTimeoutSeconds;
            return this;
        }

        public Builder setReadTimeoutSeconds(long readTimeoutSeconds) {
            this.readTimeoutSeconds = readTimeoutSeconds;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig cacheExtensionConfig) {
            this.cacheExtensionConfig = cacheExtensionConfig;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MyWebViewCacheInterceptor build() {
            return new MyWebViewCacheInterceptor(this);
        }
    }
}
