/*
 * Maps string keys to views through weak references, so cached views can still be
 * garbage-collected and getView then returns null. release clears the map and leaves it null,
 * after which the cache stores nothing.
 */
package unnamed;

import android.view.View;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewCache {

    private Map<String, WeakReference<? extends View>> views;

    public ViewCache() {
        this.views = new HashMap<String, WeakReference<? extends View>>();
    }

    /**
     * Keeps the existing reference when it still points to this same view, and otherwise replaces
     * it; after release this method does nothing.
     */
    public <T extends View> void putView(String key, T view) {
        long startTime = System.currentTimeMillis();
        if (this.views == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461775L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        WeakReference<? extends View> existing = this.views.get(key);
        if (existing == null || existing.get() == null || existing.get() != view) {
            WeakReference<? extends View> reference = new WeakReference<T>(view);
            this.views.put(key, reference);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461775L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null for an unknown key, for a view that has been collected, and after release.
     */
    public View getView(String key) {
        long startTime = System.currentTimeMillis();
        if (this.views == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461775L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        WeakReference<? extends View> reference = this.views.get(key);
        View view = reference != null ? reference.get() : null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461775L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Clears each reference before clearing the map, so holders of a reference object also see
     * null.
     */
    public void release() {
        long startTime = System.currentTimeMillis();
        // An empty map returns here without being set to null, so a cache that never held a view
        // stays usable after release.
        if (this.views == null || this.views.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461775L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Iterator iterator = this.views.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<? extends View>> entry = (Map.Entry) iterator.next();
            WeakReference<? extends View> reference = entry.getValue();
            if (reference != null) {
                reference.clear();
            }
        }
        this.views.clear();
        // From here on putView ignores new views and getView returns null, so the instance can't
        // be reused.
        this.views = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461775L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
