/*
 * Configures the app's WebViews and provides static helpers for them. setupWebView applies the
 * settings, removes the legacy JavaScript interfaces, turns on analytics tracking and adds the
 * view to a shared registry of weak references. setBlockImagesOnAll walks that registry to switch
 * network image loading on every live view. Both it and registerWebView drop entries whose view
 * has been garbage collected. The other methods send URLs to external apps, POST a JSON body, run
 * scripts and tear a view down.
 */
package com.syvetor.business.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DeviceInfoUtils;

import wendu.dsbridge.DWebView;

/**
 * WebView通用工具类
 */
public class WebViewHelper {

    /**
     * This list is shared by registerWebView and setBlockImagesOnAll and is only touched under the
     * WebViewHelper class lock. It stays null until the first registration. Weak references let
     * views be collected without ever being unregistered.
     */
    private static ArrayList<WeakReference<DWebView>> registeredWebViews;

    /**
     * Does nothing for a null view. The context must be non-null, because its private app
     * directory becomes the database path.
     */
    public static void setupWebView(Context context, DWebView webView, boolean debuggable) {
        if (webView == null) {
            return;
        }

        // This debugging switch is static and process-wide, so the last call decides it for every
        // WebView in the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DWebView.setWebContentsDebuggingEnabled(debuggable);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        // Returning here also skips registration, tracking and the remaining settings, so a view
        // without settings never enters the registry.
        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);

        String dir = context.getDir(ByteDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);

        // Calling this twice for one view is harmless, because registerWebView skips a view that
        // is already in the list.
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfacesLegacy(webView);

        AnalyticsHelper.enableWebViewTracking(webView);

        // The user-agent string is read after the settings above have been applied and is passed
        // to DeviceInfoUtils.setChannel.
        String userAgent = settings.getUserAgentString();
        DeviceInfoUtils.setChannel(userAgent);

        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewHelper.class) {
            if (registeredWebViews == null) {
                registeredWebViews = new ArrayList<>();
            }
            // Dead entries are gathered here and removed after the loop, because removing from the
            // ArrayList while iterating it would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> empty = new ArrayList<>();
            for (WeakReference<DWebView> view : registeredWebViews) {
                if (view == null) {
                    empty.add(view);
                } else if (view.get() == null) {
                    empty.add(view);
                } else if (view.get() == webView) {
                    // The identity check finds the same instance already in the list. Returning
                    // here prevents duplicates, but it also skips pruning for this call.
                    return;
                }
            }
            registeredWebViews.removeAll(empty);

            registeredWebViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * Does nothing until some view has been registered. After that, each reachable view gets the
     * flag, and collected entries are dropped in the same pass.
     */
    public static void setBlockImagesOnAll(boolean blockImages) {
        synchronized (WebViewHelper.class) {
            if (registeredWebViews == null) {
                // 如果没初始化直接返回
                return;
            }
            ArrayList<WeakReference<DWebView>> empty = new ArrayList<>();
            for (WeakReference<DWebView> view : registeredWebViews) {
                if (view == null) {
                    empty.add(view);
                    continue;
                }
                DWebView webView = view.get();
                if (webView == null) {
                    // 这个webView已经被回收了，也要从列表中去掉
                    empty.add(view);
                    continue;
                }
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(blockImages);
                }
            }
            registeredWebViews.removeAll(empty);
        }
    }

    /**
     * API 17 以下的系统上移除三个JS接口
     */
    public static void removeJsInterfacesLegacy(WebView webView) {
        if (webView == null) {
            return;
        }
        // The three named interfaces are removed only below API 17; on newer systems the method
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false for URLs with either of the first two prefixes, meaning the caller should load
     * them itself. Any other URL returns true as handled, whether it matched a special scheme, was
     * launched as an intent or failed to launch.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || url.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }

        if (isSpecialScheme(url)) {
            return true;
        }

        try {
            // The intent action and the parsed URL decide which app opens the link. A missing
            // handler or any other failure is swallowed, so the caller still gets true.
            Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // 无法处理的Intent直接忽略
        }
        return true;
    }

    /**
     * Returns true for null or for any of four prefixes; because it uses startsWith, only the
     * beginning of the URL counts.
     */
    private static boolean isSpecialScheme(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return url.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a body with two fields set to 0 and userInfo under a third key, then posts it as
     * UTF-8 bytes. If a put throws, the body is sent with whatever fields were already added. A
     * null userInfo leaves its key out, because JSONObject.put with a null value removes the name.
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject userInfo) {
        JSONObject postData = new JSONObject();
        try {
            postData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            postData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            postData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postParams = postData.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, postParams);
        // The same URL and body bytes are also passed to SensorsDataAutoTrackHelper.postUrl2 after
        // the post is issued.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postParams);
    }

    public static void destroyWebView(WebView webView) {
        // 资源回收
        if (webView != null) {
            // The view is detached from its parent first and its children are cleared next, so
            // destroy comes last; the view must not be used after that call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public static void runJavascript(BaseWebView webView, String script) {
        try {
            // Skips null, empty or whitespace-only scripts; for example, "  " trims to empty. Any
            // exception thrown during evaluation is printed, not rethrown.
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike isSpecialScheme, this uses contains, so either substring can match anywhere in the
     * URL. A null URL gives false.
     */
    public static boolean isSpecialUrl(String url) {
        if (null != url && (url.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(ByteDecoder.decode(new byte[]{}, new byte[]{}))))
            return true;
        else
            return false;
    }

}
