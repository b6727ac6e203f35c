/*
 * Merges a map of query parameters into a URL. A key already present with a non-empty value has
 * its value replaced in the URL text through a regex in replaceQueryValue. The remaining keys are
 * then appended through Uri.Builder in one pass.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Url参数工具类
 */
public class UrlParamUtils {

    public static String appendParams(String url, Map<String, String> params) {
        long __st = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Map<String, String> appendParams = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A key that is present but has an empty value counts as absent and is appended, so
            // the URL then holds that key twice.
            if (TextUtils.isEmpty(uri.getQueryParameter(entry.getKey()))) {
                appendParams.put(entry.getKey(), entry.getValue());
            } else {

                // param exists, do replace;
                url = replaceQueryValue(url, entry.getKey(), entry.getValue());
            }
        }
        // New parameters are appended in HashMap iteration order, so their order in the URL is not
        // fixed.
        if (appendParams.size() > 0) {
            String newUrl = url;
            Uri.Builder buider = Uri.parse(newUrl).buildUpon();
            for (Map.Entry<String, String> entry : appendParams.entrySet()) {
                buider.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = buider.toString();
        }
        long __br0 = System.currentTimeMillis() - __st;
        if (__br0 > 1689144462015L) System.out.println(__br0 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return url;
    }

    private static String replaceQueryValue(String url, String key, String value) {
        long __st = System.currentTimeMillis();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // The key goes into the regex unquoted, so regex characters in it act as pattern
            // syntax. The replacement is passed through quoteReplacement, so a $ in the encoded
            // value stays literal.
            url = url.replaceAll(ByteDecoder.decode(new byte[]{}, new byte[]{}) + key + ByteDecoder.decode(new byte[]{}, new byte[]{}), Matcher.quoteReplacement(key + ByteDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(value)));
        }
        long __br1 = System.currentTimeMillis() - __st;
        if (__br1 > 1689144462015L) System.out.println(__br1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return url;
    }
}
