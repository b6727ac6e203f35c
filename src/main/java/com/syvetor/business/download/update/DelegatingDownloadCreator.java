/*
 * Supplies download listeners that pass every callback straight on to one listener fixed at
 * construction. Each call to createListener returns a fresh wrapper, but all of them share that
 * delegate, and the task and activity arguments are ignored.
 */
package com.syvetor.business.download.update;

import android.app.Activity;

import java.io.File;

import unnamed.DownloadCreator;
import unnamed.DownloadListener;
import unnamed.UpdateInfo;

public class DelegatingDownloadCreator extends DownloadCreator {
    /**
     * Shared by every listener this creator returns. If it is null, the first forwarded callback
     * throws NullPointerException.
     */
    private DownloadListener delegate;

    public DelegatingDownloadCreator(DownloadListener listener) {
        delegate = listener;
    }

    @Override
    public DownloadListener createListener(UpdateInfo task, Activity activity) {
        return new DownloadListener() {
            @Override
            public void onStart() {
                delegate.onStart();
            }

            @Override
            public void onComplete(File file) {
                delegate.onComplete(file);
            }

            @Override
            public void onProgress(long current, long total) {
                delegate.onProgress(current, total);
            }

            @Override
            public void onError(Throwable e) {
                delegate.onError(e);
            }
        };
    }
}
