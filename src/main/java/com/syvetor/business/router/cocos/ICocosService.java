/*
 * Router-provided contract for pushing events and scripts into the running Cocos game.
 */
package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Cocos 引擎服务: 向游戏派发事件、执行脚本
 */
public interface ICocosService extends IProvider {

    void dispatchEvent(String event);

    void evaluateScript(String script);
}
