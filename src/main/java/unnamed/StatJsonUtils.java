/*
 * Static helpers for the stat pipeline: building the upload payload from cached Stat records,
 * reading names back out of a result payload, creating fresh Stat records and starting handler
 * threads. createStat stamps each record with its own id and cache time. buildStatsJson later
 * reads those fields back and adds one batch-wide id, the upload time and each record's age since
 * caching.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.utils.IdGenerator;
import com.telmeno.core.base.utils.TimeUtils;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatJsonUtils {

    /**
     * Returns the payload object, or null when it lacks the checked key, so callers must handle
     * null.
     */
    public static JSONObject buildStatsJson(List<Stat> statList, long uploadTime) {
        long startTime2 = System.currentTimeMillis();

        JSONObject json = new JSONObject();
        JSONArray statArrayJson = new JSONArray();
        try {
            // Read once, so every record's age in the batch is measured against the same instant.
            long sTime = TimeUtils.currentTime();
            // One id per call, shared by every record of this batch, while each record keeps its
            // own sessionId.
            String userCode = IdGenerator.newId();

            for (Stat s : statList) {
                JSONObject nameSession = new JSONObject();
                nameSession.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), s.eventName);
                nameSession.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), s.sessionId);

                // A null or empty content string yields an empty object. Non-empty content must be
                // valid JSON, or the JSONException ends the whole loop.
                JSONObject statInfo = TextUtils.isEmpty(s.content) ? new JSONObject() : new JSONObject(s.content);
                statInfo.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), userCode);
                statInfo.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), uploadTime);
                statInfo.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), s.sessionId);
                nameSession.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statInfo);
                // Age since caching: a record cached at 1000 and read at 4000 gives 3000, in
                // whatever unit TimeUtils.currentTime uses.
                nameSession.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), sTime - s.statCacheTime);
                statArrayJson.put(nameSession);
            }
            // Put only after the loop completes, so an exception part-way through leaves json
            // without the array. An empty statList still puts an empty array.
            json.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statArrayJson);
        } catch (JSONException e) {
            log(ByteDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        if (json.has(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            long endTime2 = System.currentTimeMillis()-startTime2;
            if (endTime2 >1689144462438L){
                System.out.println(endTime2 +ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return json;
        }
        long endTime2 = System.currentTimeMillis()-startTime2;
        if (endTime2 >1689144462438L){
            System.out.println(endTime2 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }

    public static List<String> extractNames(JSONObject resultJson) {
        long startTime1 = System.currentTimeMillis();

        // A null input, a missing array and an empty array all give null, never an empty list.
        if (resultJson == null) {
            long endTime1 = System.currentTimeMillis()-startTime1;
            if (endTime1 >1689144462438L){
                System.out.println(endTime1 +ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        JSONArray statList = resultJson.optJSONArray(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (statList == null || statList.length() == 0) {
            long endTime1 = System.currentTimeMillis()-startTime1;
            if (endTime1 >1689144462438L){
                System.out.println(endTime1 +ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }

        List<String> names = new ArrayList<>(statList.length());
        for (int i = 0; i < statList.length(); i++) {
            JSONObject statInfo = statList.optJSONObject(i);
            // optString yields an empty string for an entry without the key, so the list keeps one
            // slot per array element, in array order.
            names.add(statInfo.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        }
        long endTime1 = System.currentTimeMillis()-startTime1;
        if (endTime1 >1689144462438L){
            System.out.println(endTime1 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return names;
    }

    /**
     * Builds a record that is not yet cleared for upload and not yet uploaded; both flags start
     * false.
     */
    public static Stat createStat(String eventName, JSONObject content) {
        long startTime = System.currentTimeMillis();

        Stat stat = new Stat();
        stat.sessionId = IdGenerator.newId();
        stat.eventName = eventName;
        // Null content is stored as an empty string, which buildStatsJson later turns back into an
        // empty object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeUtils.currentTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long endTime = System.currentTimeMillis()-startTime;
        if (endTime >1689144462438L){
            System.out.println(endTime +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return stat;
    }

    public static void log(String message) {
        long startTime3 = System.currentTimeMillis();

        long endTime3 = System.currentTimeMillis()-startTime3;
        if (endTime3 >1689144462438L){
            System.out.println(endTime3 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Same as the two-argument form with a null callback.
     */
    public static Handler createHandler(String threadName) {
        long startTime4 = System.currentTimeMillis();
        Handler h=createHandler(threadName, (Handler.Callback)null);
        long endTime4 = System.currentTimeMillis()-startTime4;
        if (endTime4 >1689144462438L){
            System.out.println(endTime4 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return h;
    }

    public static Handler createHandler(String threadName, Handler.Callback callback) {
        long startTime5 = System.currentTimeMillis();

        // Each call starts a new thread. The handler is bound to that thread's looper, so
        // everything posted to it runs there, in order.
        HandlerThread ht = new HandlerThread(threadName);
        ht.start();
        Handler temp=new Handler(ht.getLooper(), callback);
        long endTime5 = System.currentTimeMillis()-startTime5;
        if (endTime5 >1689144462438L){
            System.out.println(endTime5 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return temp;
    }
}
