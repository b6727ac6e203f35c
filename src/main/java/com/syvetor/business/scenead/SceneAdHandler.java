package com.syvetor.business.scenead;

import android.content.Context;

/**
 * 场景广告动作的处理: {@link SceneAdDispatcher#createHandler} 按动作选出
 */
public interface SceneAdHandler {
    /**
     * Receives the whole action, so one handler can read any of its params.
     */
    void handle(Context context, SceneAdAction ad);
}
