package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.ByteDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.ContextHolder;
import com.telmeno.core.base.common.config.StorageConfig;
import com.telmeno.core.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderSetup {

    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .d(true)
            .b(true)
            .d();

    public static DisplayImageOptions getDisplayOptions() {
        long start = System.currentTimeMillis();
        DisplayImageOptions options = displayOptions;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461704L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return options;
    }

    public static void initImageLoader(Context context) {
        long start = System.currentTimeMillis();
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(context)
                        .b(new FileDiskCache(new File(((StorageConfig) null).imageCacheDir), null, new BaseFileNameGenerator() {
                            @Override
                            public String generate(String imageUri) {
                                long start = System.currentTimeMillis();
                                if (imageUri != null && !TextUtils.isEmpty(imageUri)) {
                                    String paramStr = Uri.parse(imageUri).getLastPathSegment();
                                    if (paramStr != null) {
                                        String suffix = FileUtils.getExtension(paramStr);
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

                        .a(new BaseImageDownloader(context) {
                            @Override
                            protected InputStream d(String imageUri, Object extra) throws IOException {
                                long start = System.currentTimeMillis();
                                InputStream inputStream;
                                try {
                                    inputStream = super.d(imageUri, extra);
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

                        .c()
        );
        FileUtils.ensureDir(((StorageConfig) null).imageCacheDir);


        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461704L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }


    private static boolean hasStoragePermissions() {
        long start = System.currentTimeMillis();
        boolean granted = ContextCompat.checkSelfPermission(ContextHolder.getContext(), ByteDecoder.decode(new byte[] {}, new byte[] {})) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ContextHolder.getContext(), ByteDecoder.decode(new byte[] {}, new byte[] {})) == PackageManager.PERMISSION_GRANTED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144461704L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return granted;
    }
}
