/*
 * Keeps one identifier per process in a text file on external storage. It reads a key-prefixed
 * line, or, when none is found, writes the Android id under the key. getId is the only entry
 * point: it fixes the file path on first use and caches the value in a static field guarded by
 * double-checked locking.
 */
package unnamed;

import static com.syvetor.vipgift.ByteDecoder.decode;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class IdFileStore {

    /**
     * Volatile so the unlocked null check sees the value written inside the lock. Once set, it is
     * returned for every later call, whatever key is passed.
     */
    private static volatile String cachedValue;

    private static final String separator =
            decode(new byte[]{}, new byte[]{});

    /**
     * Computed once from the external storage directory and three fixed parts.
     */
    private static String filePath = null;

    // Reads the value stored for the key from a file on external storage; if none is found,
    // takes the device id and appends it to that file.
    public static String getId(Context context, String key) {
        long _functionStart = System.currentTimeMillis();
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString()
                    + decode(new byte[]{}, new byte[]{})
                    + decode(new byte[]{}, new byte[]{})
                    + decode(new byte[]{}, new byte[]{});
        }

        if (cachedValue == null) {
            synchronized (IdFileStore.class) {
                if (cachedValue == null) {
                    // Creates the parent directories and an empty file when missing. Failures are
                    // ignored, and the read below then simply finds nothing.
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    String myLine = null;
                    try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
                        while ((myLine = bf.readLine()) != null) {
                            // Prefix match on each line, and the loop keeps going, so the last
                            // matching line with a second field wins. split treats the separator
                            // as a regular expression. Example: key k and line k<sep>v split into
                            // [k, v], giving v.
                            if (myLine.startsWith(key)) {
                                String[] infos = myLine.split(separator);
                                if (infos.length >= 2) {
                                    cachedValue = infos[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Reached when no line matched or its value was empty. The Android id becomes
                    // the value and is appended as a new key line, leaving earlier lines
                    // untouched.
                    if (TextUtils.isEmpty(cachedValue)) {
                        cachedValue = DeviceInfo.getAndroidId(context);
                        try (BufferedWriter buff = new BufferedWriter(new FileWriter(file, true))) {
                            buff.newLine();
                            buff.write(key + separator + cachedValue);
                            buff.flush();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        String result = cachedValue;
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461732L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
