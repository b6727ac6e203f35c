/*
 * Builds a JSON open request with a fixed action name plus the ad's params when present, and hands
 * it to ActionRouter with the application context.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRouter;

public class SceneAdJsonHandler implements SceneAdHandler {

    @Override
    public void handle(Context context,SceneAdAction ad) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // Without params, the request carries only the fixed action field.
            if (ad.params != null) {
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ad.params);
            }
            ActionRouter.handleOpenRequest(context.getApplicationContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
