/*
 * Debug page that builds an AdWorker for the ad position named in its launch intent and loads it.
 * As soon as the listener reports the ad loaded, the page shows it into a FrameLayout that fills
 * the page. A failure to load or show, or closing the ad, ends the page, so each launch covers one
 * load-and-show attempt. Subclasses reuse the whole flow by passing their own class to the
 * package-level start.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.NoOpAdListener;

/**
 * 开屏广告测试页：加载给定广告位的广告，加载好后在整页的容器里展示，关闭或失败时结束。
 */
public class SplashTestActivity extends Activity {

    private static final String EXTRA_POSITION_ID = "position_id";

    /**
     * Kept as a field because the listener callbacks call show on it after loading completes.
     */
    private AdWorker adWorker;

    public static void start(Context context, String positionId) {
        start(context, positionId, SplashTestActivity.class);
    }

    static void start(Context context, String positionId, Class<? extends Activity> page) {
        Intent intent = new Intent(context, page).putExtra(EXTRA_POSITION_ID, positionId);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(getIntent().getStringExtra(EXTRA_POSITION_ID)), params);
        // The listener is set before load is called, so callbacks raised by the load reach it.
        adWorker.setAdListener(new NoOpAdListener() {
            @Override
            public void onAdLoaded() {
                adWorker.show(SplashTestActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                Toast.makeText(SplashTestActivity.this, getString(R.string.debug_ad_failed) + msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onAdShowFailed() {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        adWorker.load();
    }
}
