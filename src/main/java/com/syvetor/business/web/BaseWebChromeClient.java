/*
 * Chrome client that hands the page's file-choose requests to a FileChooserListener.
 */
package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件时交给页面 (FileChooserListener) 处理
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final FileChooserListener fileChooserListener;

    public BaseWebChromeClient(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false without a listener lets the WebView treat the request as not handled.
        if (fileChooserListener == null) {
            return false;
        }
        fileChooserListener.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView the app owns the request, so the listener must later
        // call filePathCallback, passing null to cancel.
        return true;
    }

    public interface FileChooserListener {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> uploadFilePath);
    }
}
