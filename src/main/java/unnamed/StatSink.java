package unnamed;

import org.json.JSONObject;

/**
 * Accepts stat events and flushes them.
 */
public interface StatSink {
    void flush();

    void enqueueStat(String eventName, JSONObject content);
}
