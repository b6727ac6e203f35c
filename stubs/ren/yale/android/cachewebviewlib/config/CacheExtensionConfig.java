// Stand-in for CacheWebView's extension settings (ren.yale.android.cachewebviewlib.config.CacheExtensionConfig):
// the file extensions that the web cache also stores.
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {

    private final Set<String> extensions = new HashSet<>();

    public CacheExtensionConfig addExtension(String extension) {
        if (extension != null) {
            extensions.add(extension.replace(".", "").trim().toLowerCase());
        }
        return this;
    }

    /** Whether resources with this file extension are cached. */
    public boolean canCache(String extension) {
        return extension != null && extensions.contains(extension.replace(".", "").trim().toLowerCase());
    }
}
