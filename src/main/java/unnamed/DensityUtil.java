/*
 * Converts between dp and pixels using the system display density, read once when the class loads,
 * with 1.0 as the fallback.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtil {

    private static float density;

    static {
        density = 1.0F;
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * density + 0.5F);
    }

    public static int pxToDp(float px) {
        return (int) (px / density + 0.5F);
    }
}
