/*
 * Configures Glide for the app. Images are cached on disk in the app's internal cache directory
 * under GLIDE_CACHE_DIR, with a limit of GLIDE_CACHE_SIZE bytes. Network loads of GlideUrl go
 * through an OkHttp client with ten-minute connect and read timeouts.
 */
package com.syvetor.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.syvetor.vipgift.ByteDecoder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * glide 缓存设置
 */
public class GlideConfiguration extends AppGlideModule {

    /**
     * 默认图片缓存目录
     */
    public static final String GLIDE_CACHE_DIR = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 默认图片缓存大小
     */
    public static final int GLIDE_CACHE_SIZE = 150000000;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The limit is in bytes, so 150000000 is about 143 MiB (150000000 / 1048576).
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, GLIDE_CACHE_DIR, GLIDE_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //设置GlideUrl 连接超时和读取超时时间
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
        if (registry != null) {
            // append adds this loader after Glide's built-in loaders for GlideUrl to InputStream
            // instead of replacing them, and the step is skipped when registry is null.
            registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        }
    }

    /**
     * 显式关闭 manifest 解析
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
