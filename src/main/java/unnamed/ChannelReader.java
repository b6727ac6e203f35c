/*
 * Works out the app's channel string and keeps it in the static channel field. getChannel returns
 * a cached non-empty value first. Otherwise it asks the library ChannelReader, and only if that
 * comes back empty does it fall back to scanning the APK's zip entries through scanChannelEntry,
 * whose result stays in channelEntry. From that entry name, only a second piece that parses as an
 * integer is kept as the channel.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static String channelEntry;
    public static String channel;
    private final static String channelPrefix = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * An empty result is not cached, so a later call repeats the library read, but it skips the
     * zip scan because channelEntry is no longer null.
     */
    public static String getChannel(Context context) {
        long t1 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(channel)) {
            String string = channel;
            print(t1);
            return string;
        }
        channel = com.telmeno.core.channel.library.ChannelReader.readChannel(context);
        if (TextUtils.isEmpty(channel)) {
            //读取失败，再从安装包的文件条目中读取
            if (channelEntry == null) {
                scanChannelEntry(context);
            }
            // If the split gives at least two pieces, the second is the candidate; an empty
            // channelEntry gives one piece and so an empty channel.
            String[] names = channelEntry.split(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            channel = "";
            if (names.length >= 2)
                channel = names[1];
            // parseInt only validates: a piece such as 42 is kept as the string, while abc throws
            // and resets the channel to empty.
            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        String string = channel;
        print(t1);
        return string;
    }

    private static synchronized void scanChannelEntry(Context context) {
        long t1 = System.currentTimeMillis();
        String apkPath = context.getApplicationInfo().sourceDir;
        String channelPrefix = ByteDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            // The loop does not stop at the first match, so the last entry whose name starts with
            // the prefix wins.
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(channelPrefix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Storing an empty string when nothing matched or the zip could not be read marks the
            // scan as done, so getChannel does not scan again and split is not called on null.
            if (channelEntry == null) {
                channelEntry = "";
            }
            print(t1);
        }
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462012L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
