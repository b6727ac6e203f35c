/*
 * Reads and writes one string setting through a PreferenceStore that is opened from the SceneAdSdk
 * application with a decoded store name.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public class StringStore {
    /**
     * Each StringStore instance opens its own PreferenceStore under the same decoded name.
     */
    private final PreferenceStore store = new PreferenceStore(com.telmeno.core.adcore.core.SceneAdSdk.getApplication(),
            ByteDecoder.decode(new byte[]{}, new byte[]{}));

    public String getValue() {
        long $start = System.currentTimeMillis();
                String $ret =  store.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }

    public void setValue(String value) {
        long $start = System.currentTimeMillis();
                // Overwrites the single decoded key that getValue reads, so only the most recent
                // value is kept.
                store.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
