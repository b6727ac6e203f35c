/*
 * Lazily created singleton that sets the font scale in a Resources configuration. The first call
 * given Resources records the system font scale once and maps it to one of three zoom steps, which
 * later calls reuse. applyDefaultScale applies that step, resetFontScale forces 1.0, and
 * getScaleValue returns the step rounded to two decimals. clearState does nothing, and
 * applyTextZoom always sets a WebView's text zoom to 100.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用于管理字体缩放
 */
public class FontScaleManager {
    /**
     * The value -1 marks "not yet computed" for this field and for systemFontScale.
     */
    private float zoomScale = -1f;
    private double zoomValue;
    private float systemFontScale = -1f;

    private FontScaleManager() {
    }

    public static FontScaleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void updateScale(Resources resources) {
        if (systemFontScale == -1f) {
            systemFontScale = resources.getConfiguration().fontScale;
            if (zoomScale == -1f) {
                // A system scale up to 1.04 gives 1, up to 1.29 gives 1.15, and anything above
                // gives 1.3. For example, a system scale of 1.2 yields 1.15.
                if (systemFontScale <= 1.04) {
                    zoomScale = 1f;
                } else if (systemFontScale <= 1.29) {
                    zoomScale = 1.15f;
                } else {
                    zoomScale = 1.3f;
                }

                // The float 1.15f is really about 1.149999976, so rounding HALF_UP to two places
                // gives a clean 1.15.
                BigDecimal bigDecimal = new BigDecimal(zoomScale);
                bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                zoomValue = bigDecimal.doubleValue();
            }
        }
    }


    public Resources applyFontScale(Resources resources, float fontScale) {
        updateScale(resources);
        // Skips updateConfiguration when the requested scale is already in effect.
        if (resources.getConfiguration().fontScale != fontScale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public Resources applyDefaultScale(Resources resources) {
        updateScale(resources);
        return applyFontScale(resources, zoomScale);
    }


    public Resources resetFontScale(Resources resources) {
        return applyFontScale(resources, 1.0f);
    }

    public double getScaleValue(Resources resources) {
        updateScale(resources);
        return zoomValue;
    }

    public void clearState() {
    }

    public void applyTextZoom(WebView webView, String packageName) {
        webView.getSettings().setTextZoom(100);
    }

    private static class SingletonHolder {
        private static final FontScaleManager INSTANCE = new FontScaleManager();
    }

}
