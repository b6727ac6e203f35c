/*
 * Turns its type and param fields into an open request for ActionRouter, then finishes at once, so
 * it only forwards the request.
 */
package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.ByteDecoder;

import unnamed.ActionRouter;

public class SenceAdLaunchActivity extends BaseActivity {

    protected String type;

    protected String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject action = new JSONObject();
        action.put(ByteDecoder.decode(new byte[]{}
                , new byte[]{}), type);
        // param must be a JSON object string, because fastjson parses it and nests it as an
        // object. A null or empty param is left out of the request.
        if (!TextUtils.isEmpty(param)) {
            action.put(ByteDecoder.decode(new byte[]{}
                    , new byte[]{}), JSONObject.parseObject(param));
        }
        ActionRouter.handleOpenRequest(getApplicationContext(), action.toString());
        // finish runs in onCreate right after routing, so this activity does not stay in the back
        // stack.
        finish();
    }

}
