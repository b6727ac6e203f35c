/*
 * Serves web page resources from a disk cache. A WebView's request goes through interceptRequest.
 * Only GET requests in FORCE mode whose extension is cacheable are handled: the file named by the
 * URL's MD5 is served if present, otherwise it is downloaded with OkHttp first, after which the
 * directory is trimmed to the size limit oldest first. Returning null leaves the request to the
 * WebView. Settings are the Builder object itself, shared by reference.
 */
package com.syvetor.business.net.webviewcache;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * WebView 资源缓存: 按设置拦截网页的 GET 请求。扩展名在缓存之列的资源 (FORCE 方式) 先从缓存目录取,
 * 没有时下载并存入缓存目录, 缓存超过大小时删去最旧的文件。其他请求照常由 WebView 加载。
 */
public class MyWebViewCacheInterceptor {

    /**
     * This is the Builder instance itself, not a copy, so calling its setters after build()
     * changes how later requests are handled.
     */
    final Builder settings;
    private final OkHttpClient client;

    MyWebViewCacheInterceptor(Builder settings) {
        this.settings = settings;
        // Timeouts are fixed here at construction. A Builder that never set them passes 0, which
        // OkHttp treats as no timeout.
        client = new OkHttpClient.Builder()
                .connectTimeout(settings.connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(settings.readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Null tells the WebView to load the resource itself. Non-GET requests carry bodies or
        // side effects that a cached file cannot reproduce.
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        // startsWith("http") admits both http and https. Any missing setting disables caching
        // entirely rather than failing.
        if (url == null || !url.startsWith("http") || settings.cacheType != CacheType.FORCE
                || settings.cacheDir == null || settings.cacheExtensionConfig == null) {
            return null;
        }
        // The query and fragment are ignored here, so a path ending in app.js followed by ?v=2
        // yields js.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!settings.cacheExtensionConfig.canCache(extension)) {
            return null;
        }
        try {
            File file = new File(settings.cacheDir, fileName(url));
            // A file already on disk is served without any network check, and it stays until trim
            // removes it. A failed download falls back to a normal WebView load.
            if (!file.exists() && !download(url, file)) {
                return null;
            }
            // An extension MimeTypeMap does not know gives a null MIME type. Passing a null
            // encoding leaves the charset unspecified.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The open stream is handed to the response, and the WebView reads it from there.
            return new WebResourceResponse(mimeType, null, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns false without writing anything when the HTTP status is not 2xx or the body is
     * absent. IO errors propagate to interceptRequest, which turns them into null.
     */
    private boolean download(String url, File file) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // The directory may not exist yet on the first download.
            settings.cacheDir.mkdirs();
            // The body is written under a temporary name and then moved into place. This way
            // interceptRequest never finds, and serves, a half-written file under the final name.
            // REPLACE_EXISTING overwrites a leftover .part from an earlier failed attempt.
            File part = new File(settings.cacheDir, file.getName() + ".part");
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Runs after the response is closed, and only after a successful store.
        trim();
        return true;
    }

    /** 缓存超过设定大小时, 从最旧的文件删起 */
    private synchronized void trim() {
        // listFiles returns null if the directory is missing or cannot be read; nothing is deleted
        // then.
        File[] files = settings.cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Sorts by modification time ascending, so the oldest files are deleted first. For
        // example, with a 10 MB limit and files of 4, 4 and 5 MB (oldest first), the total is 13 >
        // 10, so the first 4 MB file is removed, leaving 9, and the loop stops.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > settings.cacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x pads with leading zeros, so the name
            // is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Fallback used only if MD5 is unavailable. It gives a shorter name derived from
            // String.hashCode.
            return Integer.toHexString(url.hashCode());
        }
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
            // Keeps the application context so the builder never holds on to an Activity.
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
            // Passes this builder as the interceptor's live settings.
            return new MyWebViewCacheInterceptor(this);
        }
    }
}
