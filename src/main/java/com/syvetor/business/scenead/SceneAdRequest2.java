package com.syvetor.business.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * 场景广告的动作与参数 (与 SDK 的 unnamed.SceneAdRequest2 网络请求不是同一个类)
 */
public class SceneAdRequest2 {
    public String action;
    public JSONObject params;
}
