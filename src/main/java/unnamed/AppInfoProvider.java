/*
 * Resolves the app's distribution channel as a numeric string and stores a channel id in default
 * shared preferences. When the channel is not overridden, getChannel returns the cached name if it
 * has one. Otherwise it asks the external channel reader and then falls back to scanning the APK's
 * zip entries through readChannelFromApk. Whatever the source, a value that does not parse as an
 * int is replaced by the configured default id. setChannelId writes an id, mapping -1 to that
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.ByteDecoder;

public class AppInfoProvider {

    /**
     * Name of the last APK zip entry that starts with the decoded prefix; null until a scan runs,
     * then "" if nothing matched.
     */
    private static String apkChannelEntry;
    private final static String CHANNEL_PREF_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String channelName;
    private static int defaultChannelId = AppConfigKeys.configOption;

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        // When overridden, the property is reread on every call and the cached name is bypassed.
        if (AppHolder.isChannelOverridden()) {
            channelName = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else {
            if (!TextUtils.isEmpty(channelName)) {
                return channelName;
            }
            channelName = com.telmeno.core.channel.library.ChannelReader.readChannel(context);
            if (TextUtils.isEmpty(channelName)) {
                if (apkChannelEntry == null) {
                    readChannelFromApk(context);
                }
                // The entry name is split on a decoded separator and the second piece becomes the
                // channel; with fewer than two pieces the channel stays empty, and the numeric
                // check below swaps in the default.
                String[] arr = apkChannelEntry.split(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                channelName = "";
                if (arr.length >= 2)
                    channelName = arr[1];
            }
        }
        // Only numeric channels are kept; for example "abc" or "" fails parseInt and becomes the
        // default id.
        try {
            Integer.parseInt(channelName);
        } catch (Exception ex) {
            channelName = String.valueOf(defaultChannelId);
        }
        return channelName;
    }

    /**
     * 取Apk打包文件
     *
     * @param context
     */
    private synchronized static void readChannelFromApk(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String prefix = ByteDecoder.decode(new byte[]{}, new byte[]{});
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry item = (ZipEntry) entries.nextElement();
                String name = item.getName();
                // An entry whose name contains a decoded marker ends the scan by throwing; the
                // exception is caught below, and any match already recorded is kept.
                if (name.contains(ByteDecoder.decode(new byte[]{}, new byte[]{}))){
                    throw new Exception(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Later matches overwrite earlier ones, so the last matching entry in zip order
                // wins.
                if (name.startsWith(prefix))
                    apkChannelEntry = name;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Leaves the field non-null after any scan, so the split in getChannel cannot hit null
            // and the APK is not scanned again.
            if (apkChannelEntry == null) {
                apkChannelEntry = "";
            }
        }
    }

    private static void saveChannelId(Context context, int channelId) {
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putInt(CHANNEL_PREF_KEY, channelId);
        prefEditor.apply();
    }

    private static int loadChannelId(Context context) {
        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the default id when no id has been saved yet.
        return perf.getInt(CHANNEL_PREF_KEY, defaultChannelId);
    }

    public static void setChannelId(Context context, int channelId) {
        // -1 means no specific id and is stored as the default channel id.
        if (channelId == -1) {
            saveChannelId(context, defaultChannelId);
        } else {
            saveChannelId(context, channelId);
        }
    }
}
