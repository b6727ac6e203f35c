/*
 * Small helpers for null-tolerant view handling. show and hide change visibility only when it
 * differs from the target state, and removeFromParent detaches a view from its parent ViewGroup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.ByteDecoder;

public class ViewVisibilityUtils {
    public static void show(View view) {
        long __st = System.currentTimeMillis();
        // An INVISIBLE view also ends up VISIBLE, since only an already VISIBLE view is skipped.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            long __br5 = System.currentTimeMillis() - __st;
            if (__br5 > 1689144462015L) System.out.println(__br5 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        view.setVisibility(View.VISIBLE);
        long __br6 = System.currentTimeMillis() - __st;
        if (__br6 > 1689144462015L) System.out.println(__br6 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void hide(View view){
        long __st = System.currentTimeMillis();
        // GONE, not INVISIBLE, is used, so the view also gives up its layout space. An INVISIBLE
        // view becomes GONE as well.
        if (view == null || view.getVisibility() == View.GONE){
            long __br7 = System.currentTimeMillis() - __st;
            if (__br7 > 1689144462015L) System.out.println(__br7 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        view.setVisibility(View.GONE);
        long __br8 = System.currentTimeMillis() - __st;
        if (__br8 > 1689144462015L) System.out.println(__br8 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void removeFromParent(View view) {
        long __st = System.currentTimeMillis();
        if (view == null || view.getParent() == null) {
            long __br9 = System.currentTimeMillis() - __st;
            if (__br9 > 1689144462015L) System.out.println(__br9 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The cast expects the parent to be a ViewGroup. A ViewParent of another type throws
        // ClassCastException here.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        long __br10 = System.currentTimeMillis() - __st;
        if (__br10 > 1689144462015L) System.out.println(__br10 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
