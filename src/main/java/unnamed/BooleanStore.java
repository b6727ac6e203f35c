/*
 * Reads and writes one boolean setting through a PreferenceStore that is opened from the
 * SceneAdSdk application with a decoded store name; both methods use the same decoded key.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public class BooleanStore {
    /**
     * Created once per BooleanStore instance, so separate instances each open their own
     * PreferenceStore under the same decoded name.
     */
    private final PreferenceStore store = new PreferenceStore(com.telmeno.core.adcore.core.SceneAdSdk.getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

    public boolean getFlag() {
        long $start = System.currentTimeMillis();
                // The second argument, true, is the default, so the flag reads as true until
                // setFlag has written a value.
                boolean $ret =  store.getBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }

    public void setFlag(boolean value) {
        long $start = System.currentTimeMillis();
                store.setBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462104l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
