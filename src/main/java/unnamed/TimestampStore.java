/*
 * Keeps one long value in a PreferenceStore, with an in-memory copy that is reread from the store
 * only once it looks more than 30 seconds old.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public class TimestampStore {
    /**
     * Age limit in milliseconds, compared against the stored value itself rather than against the
     * time of the last read.
     */
    private static final int EXPIRY_MILLIS = 30000;
    private final PreferenceStore store = new PreferenceStore(com.telmeno.core.adcore.core.SceneAdSdk.getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Starting at 0 means the first getTimestamp call always reads the store.
     */
    private long lastUpdated = 0;

    public void setTimestamp(long value) {
        long $start = System.currentTimeMillis();
                store.setLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        // Setting the value also refreshes the in-memory copy, so reads within 30 s of writing the
        // current time skip the store.
        lastUpdated = value;
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public long getTimestamp() {
        long $start = System.currentTimeMillis();
                // Example: after setTimestamp(now), reads within 30000 ms return the copy. Later
                // reads, or a stored value older than 30 s, go back to the store each time.
                if (System.currentTimeMillis() - lastUpdated > EXPIRY_MILLIS) {
            lastUpdated = store.getLong(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long $ret =  lastUpdated;
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }

    public long getIntervalMillis() {
        long $start = System.currentTimeMillis();
                long $ret =  EXPIRY_MILLIS;
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }
}
