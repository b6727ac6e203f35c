/*
 * Persists one JSONObject as a string under a fixed key in a PreferenceStore built from an
 * application context. getJson reads and parses the stored text, and putJson serializes an object
 * and overwrites it. To update a single field, call getJson, change the object, then call putJson.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

public class JsonCache {
    /**
     * The store is created when the instance is constructed, so the context must already be
     * available at that point.
     */
    private final PreferenceStore store = new PreferenceStore(AdConfigManager.getContext(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

    public JSONObject getJson() {
        long currentTimeMillis = System.currentTimeMillis();
        String json = store.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = null;
        // A missing or empty value yields a fresh empty object. Malformed text prints a stack
        // trace and returns null, so callers must handle null.
        if (TextUtils.isEmpty(json)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462104L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    public void putJson(JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
        // The object must be non-null. Its full serialized form replaces whatever was stored.
        store.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.toString());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462104L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
