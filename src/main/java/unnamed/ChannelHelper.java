/*
 * Puts a channel name and the app label into text in place of placeholder patterns, and maps
 * numeric channel codes to label variants. getChannelName works out the channel once from the ad
 * SDK and keeps it in the static cachedChannel. filterTextView and filterString both read the
 * channel through getChannelName. replacePackageToken looks up the app label through
 * PackageIntentUtils on its first usable call and keeps it in cachedPackageId. mapChannelLabel and
 * isChannel14000 work only on numeric channel ranges and do not touch either cache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.SceneAdSdk;

public class ChannelHelper {

    /**
     * 渠道号占位符
     **/
    public static final String placeholderRegex = ByteDecoder.decode(new byte[]{}, new byte[]{});

    public static final String packageNameRegex = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set by the first replacePackageToken call that has a context and non-empty content. If the
     * lookup returns an empty label, the next call looks it up again.
     */
    private static String cachedPackageId;

    /**
     * mapChannelLabel returns one of these five labels, each for its own numeric channel range.
     */
    public static String labelVariantA = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String labelVariantB = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String labelVariantC = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String labelVariantD = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String labelVariantE = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 渠道号
     */
    public static String cachedChannel;

    public static void filterTextView(TextView textView) {
        long __st = System.currentTimeMillis();
        if (textView == null) {
            long __br2 = System.currentTimeMillis() - __st;
            if (__br2 > 1689144462014L) System.out.println(__br2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        CharSequence content = textView.getText();
        // Only text held as a plain String is rewritten. A Spanned or other CharSequence is left
        // as it is, placeholder included.
        if (content instanceof String) {
            String string = (String) content;
            // The channel name is used as a regex replacement string, so any $ or backslash in it
            // keeps its replacement meaning.
            textView.setText(string.replaceAll(placeholderRegex, getChannelName()));
        }
        long __br3 = System.currentTimeMillis() - __st;
        if (__br3 > 1689144462014L) System.out.println(__br3 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String filterString(String content) {
        long __st = System.currentTimeMillis();
        // Null or empty input is returned unchanged, so null in gives null out.
        if (TextUtils.isEmpty(content)) {
            long __br4 = System.currentTimeMillis() - __st;
            if (__br4 > 1689144462014L) System.out.println(__br4 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return content;
        }
        String __r5 = content.replaceAll(placeholderRegex, getChannelName());
        long __br5 = System.currentTimeMillis() - __st;
        if (__br5 > 1689144462014L) System.out.println(__br5 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r5;
    }

    /**
     * Order of choice: a non-empty channel config from the SDK params comes first. Next, if the
     * SDK channel equals one set code, a fixed name is used for it. Otherwise the default is used.
     * Because the cache check uses isEmpty, an empty result is worked out again on the next call.
     */
    public static String getChannelName() {
        long __st = System.currentTimeMillis();
        if (!TextUtils.isEmpty(cachedChannel)) {
            String __r6 = cachedChannel;
            long __br6 = System.currentTimeMillis() - __st;
            if (__br6 > 1689144462014L) System.out.println(__br6 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return __r6;
        } else {
            String channel = SceneAdSdk.getChannel();
            String defaultChannel = ByteDecoder.decode(new byte[]{}, new byte[]{});
            String config = "";
            // Before the SDK has params, config stays empty and the choice falls through to the
            // channel checks.
            if (SceneAdSdk.getParams() != null) {
                config = SceneAdSdk.getParams().getChannelConfig();
            }
            String realChannel = "";
            if (!TextUtils.isEmpty(config)) {
                realChannel = config;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
                realChannel = ByteDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                realChannel = defaultChannel;
            }

            cachedChannel = realChannel;
            long __br7 = System.currentTimeMillis() - __st;
            if (__br7 > 1689144462014L) System.out.println(__br7 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return realChannel;
        }
    }


    public static String replacePackageToken(Context context, String content) {
        long __st = System.currentTimeMillis();
        // Early return leaves cachedPackageId untouched, so a later call with a context still
        // fills it.
        if (context == null || TextUtils.isEmpty(content)) {
            long __br8 = System.currentTimeMillis() - __st;
            if (__br8 > 1689144462014L) System.out.println(__br8 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return content;
        }
        
        if (TextUtils.isEmpty(cachedPackageId)) {
            cachedPackageId = PackageIntentUtils.getAppLabel(context, context.getPackageName());
        }
        String __r9 = content.replaceAll(packageNameRegex, cachedPackageId);
        long __br9 = System.currentTimeMillis() - __st;
        if (__br9 > 1689144462014L) System.out.println(__br9 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r9;
    }

    /**
     * A blank or null channel is returned unchanged. A number is mapped by range: 14000–14499 to
     * B, 15100–15999 to A, -1–1499 to D, 15000–15099 to C, 17400–17499 to E. The ranges do not
     * overlap. For example, "15050" gives labelVariantC and "16000" is returned as "16000".
     * Non-numeric input such as "abc", or " 14000" (parseInt does not trim), makes parseInt throw;
     * the stack trace is printed and the input is returned as given.
     */
    public static String mapChannelLabel(String channel) {
        long __st = System.currentTimeMillis();
        if (!StringUtils.isTrimEmpty(channel)) {
            try {
                int channelNumber = Integer.parseInt(channel);
                if (14000 <= channelNumber && channelNumber <= 14499) {
                    channel = labelVariantB;
                } else if (15100 <= channelNumber && channelNumber <= 15999) {
                    channel = labelVariantA;
                } else if (-1 <= channelNumber && channelNumber <= 1499) {
                    channel = labelVariantD;
                } else if (15000 <= channelNumber && channelNumber <= 15099) {
                    channel = labelVariantC;
                } else if (17400 <= channelNumber && channelNumber <= 17499) {
                    channel = ChannelHelper.labelVariantE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long __br10 = System.currentTimeMillis() - __st;
        if (__br10 > 1689144462014L) System.out.println(__br10 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return channel;
    }

    public static boolean isChannel14000() {
        long __st = System.currentTimeMillis();
        int currentChannel;
        try {
            // Integer.valueOf also throws NumberFormatException for a null channel, so a missing
            // channel gives false.
            currentChannel = Integer.valueOf(SceneAdSdk.getChannel());
        } catch (NumberFormatException e) {
            long __br11 = System.currentTimeMillis() - __st;
            if (__br11 > 1689144462014L) System.out.println(__br11 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // Same range that mapChannelLabel maps to labelVariantB.
        boolean __r12 = (14000 <= currentChannel && currentChannel <= 14499);
        long __br12 = System.currentTimeMillis() - __st;
        if (__br12 > 1689144462014L) System.out.println(__br12 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r12;
    }

}
