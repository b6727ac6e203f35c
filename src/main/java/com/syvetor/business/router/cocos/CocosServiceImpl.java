/*
 * Sends events and JavaScript from Java to the Cocos game. Both are queued on the engine's GL
 * thread through the current Cocos2dxGLSurfaceView.
 */
package com.syvetor.business.router.cocos;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Cocos 引擎服务: 脚本与事件都在引擎的 GL 线程交给游戏; 没有游戏页面时不执行
 */
public class CocosServiceImpl implements ICocosService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void dispatchEvent(String event) {
        // The JS bridge must be called on the GL thread, so the call is wrapped and queued rather
        // than run here.
        runOnGlThread(() -> Cocos2dxJavascriptJavaBridge.dispatchEvent(event));
    }

    @Override
    public void evaluateScript(String script) {
        runOnGlThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }

    private static void runOnGlThread(Runnable task) {
        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        // With no surface view, meaning no game page, the task is dropped silently, not queued for
        // later.
        if (view != null) {
            view.queueEvent(task);
        }
    }
}
