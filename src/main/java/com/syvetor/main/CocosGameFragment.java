/*
 * Game page of the main screen. onCreateView stacks the Cocos GL view and an ad layer in one
 * frame, onViewCreated binds a new CocosInterfaceImpl to the GL view through CocosBridgeHandle,
 * and onDestroyView undoes that. The other overrides give the base class the GL view, the ad layer
 * and two ways of running code: post on the view's UI queue and runOnGlThread on the GL thread.
 */
package com.syvetor.main;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.fragment.CocosBaseFragment;
import com.syvetor.business.view.FeedAdContainerView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 主页面的 Cocos 游戏页: 引擎的 GL 视图, 其上是信息流广告层; 游戏的调用经 CocosBridgeHandle 交给 CocosInterfaceImpl,
 * 离开页面时解除绑定
 */
public class CocosGameFragment extends CocosBaseFragment {

    private Cocos2dxGLSurfaceView glSurfaceView;
    private FeedAdContainerView feedAdContainer;
    private CocosInterfaceImpl bridge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        glSurfaceView = new Cocos2dxGLSurfaceView(inflater.getContext());
        feedAdContainer = new FeedAdContainerView(inflater.getContext());
        root.addView(glSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added second, so the ad layer is drawn over the game and sees touches first.
        root.addView(feedAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bridge = new CocosInterfaceImpl(this);
        // Runs after onCreateView, when glSurfaceView exists.
        CocosBridgeHandle.bindBridge(bridge, glSurfaceView);
    }

    @Override
    public void onDestroyView() {
        // The bridge handle is recycled before the bridge is destroyed, while the views still
        // exist.
        CocosBridgeHandle.recycle();
        bridge.destroy();
        super.onDestroyView();
    }

    @Override
    public void post(Runnable runnable) {
        glSurfaceView.post(runnable);
    }

    @Override
    public void removeCallback(Runnable runnable) {
        glSurfaceView.removeCallbacks(runnable);
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return feedAdContainer;
    }

    @Override
    public void setAdVisible(boolean visible) {
        feedAdContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    @Override
    public void runOnGlThread(Runnable runnable) {
        // queueEvent runs the task on the GL renderer thread, unlike post, which runs on the UI
        // thread.
        glSurfaceView.queueEvent(runnable);
    }
}
