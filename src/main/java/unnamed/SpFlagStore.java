/*
 * Singleton FlagStore backed by one boolean entry in the tertiary PreferenceHelper store, using
 * the same key for reading and writing.
 */
package unnamed;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.vipgift.ByteDecoder;

public class SpFlagStore implements FlagStore {

    public static SpFlagStore getInstance() {
        return Holder.instance;
    }

    @Override
    public boolean isEnabled() {
        // Reads false until a value is saved.
        return PreferenceHelper.getTertiaryPrefs(AppHelper.getApplication()).getBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean isEnabled) {
        // Despite the variable's name, this is the tertiary store, the same one isEnabled reads.
        PreferenceHelper secondaryPrefs = PreferenceHelper.getTertiaryPrefs(AppHelper.getApplication());
        secondaryPrefs.putBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), isEnabled);
        // Returns the result of commit, so callers learn whether the write succeeded.
        return secondaryPrefs.commit();

    }

    private static class Holder {
        private static final SpFlagStore instance = new SpFlagStore();
    }
}
