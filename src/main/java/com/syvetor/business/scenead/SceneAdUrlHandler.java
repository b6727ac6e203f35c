package com.syvetor.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.RouteNavigator;
import com.syvetor.vipgift.ByteDecoder;

public class SceneAdUrlHandler implements SceneAdHandler {

    @Override
    public void handle(Context context,SceneAdRequest2 ad) {
        if (ad.params != null) {
            String url = ad.params.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(url)) {
                RouteNavigator.navigate(url, context);
            }
        }
    }
}
