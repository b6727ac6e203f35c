/*
 * Configures the shared Universal Image Loader instance and exposes one display-options object for
 * loads. initImageLoader installs an unlimited disk cache in StorageConfig.imageCacheDir with its
 * own file names and a downloader that turns network IO failures into a null stream, then makes
 * sure that directory exists. A private helper checks two runtime permissions against the
 * application context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.ByteDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.common.config.StorageConfig;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderSetup {

    /**
     * Built once: images go to both memory and disk caches, and getDisplayOptions hands back this
     * same instance on every call.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDisplayOptions() {
        long start = System.currentTimeMillis();
        DisplayImageOptions options = displayOptions;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461704L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return options;
    }

    /**
     * Installs the configuration on the ImageLoader singleton, so it is expected to run before
     * images are loaded.
     */
    public static void initImageLoader(Context context) {
        long start = System.currentTimeMillis();
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(context)
                        .diskCache(new UnlimitedDiskCache(new File(((StorageConfig) null).imageCacheDir), null, new HashCodeFileNameGenerator() {
                            @Override
                            public String generate(String imageUri) {
                                // Names a cache file as the superclass hash-code name plus a
                                // decoded string and, when available, the URI's last path segment:
                                // for .../photos/cat.jpg the segment cat.jpg follows the hash. A
                                // null or empty URI returns a decoded string without any hash.
                                long start = System.currentTimeMillis();
                                if (imageUri != null && !TextUtils.isEmpty(imageUri)) {
                                    String paramStr = Uri.parse(imageUri).getLastPathSegment();
                                    if (paramStr != null) {
                                        String suffix = FileUtils.getFileExtension(paramStr);
                                        // The segment is appended only when the extension helper
                                        // returns something other than the whole segment;
                                        // otherwise the name falls through to hash plus decoded
                                        // string.
                                        if (suffix != null && !suffix.equals(paramStr)) {
                                            String fn = super.generate(imageUri) + ByteDecoder.decode(new byte[] {}, new byte[] {}) + paramStr;
                                            long elapsed = System.currentTimeMillis() - start;
                                            if (elapsed > 1689144461704L) {
                                                System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
                                            }
                                            return fn;
                                        }
                                    }
                                    String fn = super.generate(imageUri) + ByteDecoder.decode(new byte[] {}, new byte[] {});
                                    long elapsed = System.currentTimeMillis() - start;
                                    if (elapsed > 1689144461704L) {
                                        System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
                                    }
                                    return fn;
                                }
                                String suffix = ByteDecoder.decode(new byte[] {}, new byte[] {});
                                long elapsed = System.currentTimeMillis() - start;
                                if (elapsed > 1689144461704L) {
                                    System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
                                }
                                return suffix;
                            }
                        }))

                        .imageDownloader(new BaseImageDownloader(context) {
                            @Override
                            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                                long start = System.currentTimeMillis();
                                InputStream inputStream;
                                try {
                                    inputStream = super.getStreamFromNetwork(imageUri, extra);
                                } catch (IOException e) {
                                    long elapsed = System.currentTimeMillis() - start;
                                    if (elapsed > 1689144461704L) {
                                        System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
                                    }
                                    return null;
                                }
                                long elapsed = System.currentTimeMillis() - start;
                                if (elapsed > 1689144461704L) {
                                    System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
                                }
                                return inputStream;
                            }
                        })

                        .build()
        );
        // Ensures the cache directory exists, creating it when absent, after the loader has been
        // configured with it.
        FileUtils.createOrExistsDir(((StorageConfig) null).imageCacheDir);


        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461704L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }


    /**
     * True only when both checks on the application context from AppHolder return
     * PERMISSION_GRANTED; the second check runs only if the first passes. Both permission names
     * are decoded strings.
     */
    private static boolean hasStoragePermissions() {
        long start = System.currentTimeMillis();
        boolean granted = ContextCompat.checkSelfPermission(AppHolder.getContext(), ByteDecoder.decode(new byte[] {}, new byte[] {})) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppHolder.getContext(), ByteDecoder.decode(new byte[] {}, new byte[] {})) == PackageManager.PERMISSION_GRANTED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461704L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return granted;
    }
}
