// Stand-in for CacheWebView's cache modes (ren.yale.android.cachewebviewlib.CacheType).
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    /** Serve cached resources without asking the server again. */
    FORCE
}
