/*
 * Opens the URL stored in the ad's params under a decoded key, using the context passed in.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.base.utils.AppLauncher;
import com.syvetor.vipgift.ByteDecoder;

public class SceneAdUrlHandler implements SceneAdHandler {

    @Override
    public void handle(Context context,SceneAdAction ad) {
        if (ad.params != null) {
            String url = ad.params.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // Missing params and a null or empty URL are skipped, and the handler then does
            // nothing.
            if (!TextUtils.isEmpty(url)) {
                AppLauncher.openUri(context, url);
            }
        }
    }
}
