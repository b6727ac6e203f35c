/*
 * Sends timing and source measurements to SceneAdSdk.statEvent as JSON objects whose keys and
 * event names are decoded strings.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.ByteDecoder;

public class EventLogger {
    /**
     * The argument order is (hasResult, elapsed, source), which differs from reportIntEvent's
     * (hasResult, source, elapsed), so callers must keep them apart.
     */
    public static void reportLongEvent(boolean hasResult, long elapsed, int source) {
        long $start = System.currentTimeMillis();
                JSONObject json = new JSONObject();
        try {
            json.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), elapsed);
            json.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.telmeno.core.adcore.core.SceneAdSdk.statEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), json);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462098l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public static void reportIntEvent(boolean hasResult, int source, long elapsed) {
        long $start = System.currentTimeMillis();
                JSONObject json = new JSONObject();
        try {
            // Payload holds the three values in order: whether an id was found, its source, and
            // the elapsed milliseconds.
            json.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), hasResult);
            json.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), source);
            json.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), elapsed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.telmeno.core.adcore.core.SceneAdSdk.statEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), json);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462098l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public static String describeMode(int source) {
        long $start = System.currentTimeMillis();
        // Only source 1 selects the first string; 0, -1 or any other value selects the second.
        String $ret =  source == 1 ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : ByteDecoder.decode(new byte[]{}, new byte[]{});
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462098l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }
}
