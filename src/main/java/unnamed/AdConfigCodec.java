/*
 * Turns a JSON object whose values are RSA-encrypted text into a map from each key to a list of
 * plain strings. parseConfigs walks the outer keys, passes each value to decrypt, which uses the
 * private key held in a static field, and hands the decrypted JSON to parseFields, which pulls out
 * four named fields in a fixed order. logDecryptedConfigs uses the same decrypt step, but only
 * when AdConfigManager reports debug mode, and writes the decrypted object to the log instead of
 * returning it.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigCodec {
    /**
     * Computed once when the class loads, so every call to decrypt shares the same key.
     */
    private static final String privateKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

    // Each value of the given JSON object is an RSA-encrypted JSON object; its fields are collected per key.
    public static Map<String, List<String>> parseConfigs(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, List<String>> map = new HashMap<>();
        // Null or empty input returns an empty map without any parsing.
        if (TextUtils.isEmpty(str)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461838L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return map;
        }
        try {
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (true) {
                if (!keys.hasNext()) {
                    break;
                }
                String key = keys.next();
                // optString returns the string form of any value type, so a nested object or
                // number is passed to decrypt as text.
                String value = json.optString(key);
                // Every key gets an entry: when its value is empty or decrypts to empty text, the
                // list stays empty, so callers can still see that the key was present.
                ArrayList<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(value)) {
                    String decrypted = decrypt(value);
                    if (!TextUtils.isEmpty(decrypted)) {
                        list.addAll(parseFields(decrypted));
                    }
                }
                map.put(key, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return map;
    }

    /**
     * Delegates to RSAUtils with the class-wide private key; the decrypted text is returned as is,
     * and callers check it for emptiness themselves.
     */
    public static String decrypt(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String decrypted = RSAUtils.decryptByPrivate(str, privateKey);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decrypted;
    }

    /**
     * Returns the four fields in a fixed order, and missing fields default to "", so a parsed
     * object always gives exactly four entries, e.g. an object holding only the first field gives
     * [value, "", "", ""]; text that is not JSON makes the constructor throw, and the list comes
     * back empty.
     */
    private static List<String> parseFields(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(str);
            String first = json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
            String second = json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
            String third = json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
            String fourth = json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
            list.add(first);
            list.add(second);
            list.add(third);
            list.add(fourth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return list;
    }

    /**
     * Does nothing outside debug mode, logs a warning for empty input, and otherwise decrypts
     * every value in place and logs the whole object as one line.
     */
    public static void logDecryptedConfigs(String str) {
        JSONObject json;
        long currentTimeMillis = System.currentTimeMillis();
        if (!AdConfigManager.isDebug()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461838L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        } else if (TextUtils.isEmpty(str)) {
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461838L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        } else {
            try {
                json = new JSONObject(str);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        // Each value is replaced under its original key in the same object, so the
                        // log keeps the outer structure; decrypted text that is not JSON throws
                        // here.
                        json.put(key, new JSONObject(decrypt(value)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // After any failure the log shows an empty object, not a partly decrypted one.
                json = new JSONObject();
            }
            String jsonText = json.toString();
            AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + jsonText);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461838L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
