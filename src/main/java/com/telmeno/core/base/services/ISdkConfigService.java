/*
 * Reports counts of ad shows and ad clicks for a given context.
 */
package com.telmeno.core.base.services;

import android.content.Context;

/**
 * 广告展示与点击的次数
 */
public interface ISdkConfigService {
    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
