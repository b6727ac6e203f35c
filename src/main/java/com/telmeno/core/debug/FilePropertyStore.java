/*
 * Keeps debug key/value settings in a Java Properties file under external storage, exposed through
 * a lazily created singleton. Reads and writes only happen when AdConfigManager reports debug mode
 * and a permission named by a decoded string is granted; otherwise saves do nothing and reads
 * return the caller's default. Every key gets AdConfigManager.getKeySuffix() appended, so
 * saveProperty and getProperty address the same entries. Each public method also times itself and
 * prints the elapsed milliseconds when they exceed a fixed threshold.
 */
package com.telmeno.core.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class FilePropertyStore {
    public interface StoreKeys {
        String folderName = ByteDecoder.decode(new byte[] {}, new byte[] {});
        String fileName = ByteDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * The directory is the external storage root plus a decoded suffix, and the file sits directly
     * inside it.
     */
    private String dirPath = Environment.getExternalStorageDirectory().toString() + ByteDecoder.decode(new byte[] {}, new byte[] {});
    private String filePath = dirPath + File.separator + ByteDecoder.decode(new byte[] {}, new byte[] {});
    protected FilePropertyStore(){}
    /**
     * Volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance.
     */
    private static volatile FilePropertyStore instance;

    public static FilePropertyStore getInstance(){
        // timing check against a fixed threshold
        long start = System.currentTimeMillis();
        if(instance == null) {
            synchronized (FilePropertyStore.class) {
                // The second check stops two threads that both passed the outer check from each
                // creating an instance.
                if(instance == null) {
                    instance = new FilePropertyStore();
                }
            }
        }
        long end = System.currentTimeMillis();
        if(end - start > 1689144462065L) {
            System.out.println((end - start) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 保存属性
     */
    private void writeProperty(String path, String keyValue, String value) {
        long start = System.currentTimeMillis();
        if (AdConfigManager.isDebugMode() && PermissionUtils.isGranted(ByteDecoder.decode(new byte[] {}, new byte[] {}))) {
            Properties properties = new Properties();
            InputStream inputStream = null;
            OutputStream fout = null;
            try {
                // Loading first keeps existing entries, so writing rewrites the whole file with
                // one key added or replaced.
                inputStream = new FileInputStream(path);
                //读取前先加载文件流
                properties.load(inputStream);
                // Opening FileOutputStream truncates the file, so it must come after load or every
                // other entry is lost.
                fout = new FileOutputStream(path);
                properties.setProperty(keyValue, value);
                properties.store(fout, ByteDecoder.decode(new byte[] {}, new byte[] {}) + keyValue +ByteDecoder.decode(new byte[] {},new byte[] {}));
            } catch (IOException e) {
                // ignored
            } finally {
                // Both streams are closed even after a failure, and a close error is dropped.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fout != null) {
                        fout.close();
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        long end = System.currentTimeMillis();
        if(end - start > 1689144462065L) {
            System.out.println((end - start) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 保存属性
     */
    public synchronized void saveProperty(String keyValue, String value) {
        long start = System.currentTimeMillis();
        if (AdConfigManager.isDebugMode() && PermissionUtils.isGranted(ByteDecoder.decode(new byte[] {},new byte[] {}))) {
            //如果文件夹不存在，则创建该文件夹
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdir creates only the last path level and fails quietly if the parent is
                // missing.
                dir.mkdir();
            }
            File file = new File(filePath);
            //如果文件不存在，则创建该文件
            if (!file.exists()) {
                try {
                    // writeProperty gives up when the file cannot be opened for reading, so
                    // creating it here lets the first save succeed.
                    file.createNewFile();
                } catch (IOException e) {
                    // ignored
                }
            }
            // The suffix is added here rather than in writeProperty, matching the lookup in
            // getProperty.
            writeProperty(filePath, keyValue+ AdConfigManager.getKeySuffix(), value);
        }
        long end = System.currentTimeMillis();
        if(end - start > 1689144462065L) {
            System.out.println((end - start) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 获取对应属性值
     */
    public synchronized String getProperty(String key, String defaultValue) {
        long start = System.currentTimeMillis();
        if (AdConfigManager.isDebugMode() && PermissionUtils.isGranted(ByteDecoder.decode(new byte[] {},new byte[] {}))) {
            Properties properties = new Properties();
            try (InputStream inputStream = new FileInputStream(filePath)) {
                properties.load(inputStream);
                // The finally block runs its timing check before this value is returned.
                return properties.getProperty(key + AdConfigManager.getKeySuffix(), defaultValue);
            } catch (Exception e) {
                // falls back to the default value
            } finally {
                long end = System.currentTimeMillis();
                if(end - start > 1689144462065L) {
                    System.out.println((end - start) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        // On the fallback path the timing check runs a second time, after the one in finally.
        long end = System.currentTimeMillis();
        if(end - start > 1689144462065L) {
            System.out.println((end - start) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return defaultValue;
    }
}
