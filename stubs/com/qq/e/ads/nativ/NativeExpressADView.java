// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.nativ.NativeExpressADView: a plain express ad view.
// render: onRenderSuccess, then onADExposure, on the main thread; a click on the view: onADClicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void render() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onRenderSuccess(this));
        // Exposure follows render here even if the view is never shown; the library reports it
        // once the ad is on screen.
        main.post(() -> listener.onADExposure(this));
    }

    public void destroy() {
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
