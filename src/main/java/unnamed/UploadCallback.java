/*
 * Single-method hook receiving a JSONObject; DelayedStatSink passes one into its StatCacheHandler.
 */
package unnamed;

import org.json.JSONObject;

public interface UploadCallback {
    void onResult(JSONObject responseJson);
}
