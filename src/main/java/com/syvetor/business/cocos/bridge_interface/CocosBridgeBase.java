/*
 * Keeps a game page and its Application for bridge subclasses. destroy drops the page, so
 * getActivity then returns null, while the Application read once in the constructor stays
 * available.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.app.Application;

import unnamed.CocosGamePage;

/**
 * Cocos 桥接基类，持有游戏页面及其 Application
 */
public abstract class CocosBridgeBase {
    private Application mApplication;

    protected CocosGamePage mGamePage;


    public CocosBridgeBase(CocosGamePage gamePage) {
        mGamePage = gamePage;
        // A null gamePage throws here.
        mApplication = gamePage.getActivity().getApplication();

    }

    protected Activity getActivity() {
        return mGamePage != null ? mGamePage.getActivity() : null;
    }

    protected Application getApplication() {
        return mApplication;
    }

    public void destroy() {
        mGamePage = null;
    }
}
