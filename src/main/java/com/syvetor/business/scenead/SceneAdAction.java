/*
 * Holds an action name and fastjson params for one scene ad action.
 */
package com.syvetor.business.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * 场景广告的动作与参数
 */
public class SceneAdAction {
    public String action;
    public JSONObject params;
}
