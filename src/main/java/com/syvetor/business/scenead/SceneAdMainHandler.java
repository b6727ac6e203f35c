/*
 * Ignores the given context and action, and opens the home URL from ApiUrls using the application
 * context.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.base.utils.AppLauncher;

import unnamed.ApiUrls;

public class SceneAdMainHandler implements SceneAdHandler {

    @Override
    public void handle(Context context,SceneAdAction ad) {
        AppLauncher.openUri(AppHelper.getApplication(), ApiUrls.getHomeUrl());
    }
}
