/*
 * A Robolectric WebView shadow that records, in one ordered list, every script given to
 * evaluateJavascript and every URL given to loadUrl, and keeps POST targets in a second list. Page
 * reads both through Shadow.extract.
 */
package com.syvetor.business.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Robolectric runs no script: this WebView keeps every script the app runs in its page, in order. */
@Implements(WebView.class)
public class PageScripts extends ShadowWebView {

    final List<String> scripts = new ArrayList<>();
    final List<String> posted = new ArrayList<>();

    /** a page loaded by POST (a WebView does it; Robolectric's doesn't keep it) */
    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Only the URL is kept; the body is dropped and Robolectric's own postUrl is not called.
        posted.add(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        // The super call keeps Robolectric's normal handling, including its callback behaviour.
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Loaded URLs go into the same list, so scripts sent through loadUrl stay in order with
        // the evaluated ones.
        scripts.add(url);
        super.loadUrl(url);
    }
}
