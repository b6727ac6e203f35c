/*
 * Two unrelated helpers: one loads a resource drawable with bounds set to its intrinsic size, the
 * other conditionally appends a decoded suffix to a URL.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.ByteDecoder;

public class DrawableUtil {

    public static Drawable loadScaledDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static String appendSuffix(String url) {
        // The suffix is added only when the first decoded marker is present and neither of the
        // other two is.
        if (url.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})) && !url.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})) && !url.contains(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return url + ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return url;
        }
    }
}
