/*
 * Lazily created singleton, built through the nested Holder class. The switch lives only in an
 * in-memory map, so it returns to its default in each new process. The timestamp and the two id
 * sets are kept in PreferenceHelper stores: keyTwo and keyFour in the secondary store, keyThree in
 * the tertiary one.
 */
package unnamed;

import com.syvetor.base.utils.TimeProvider;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReminderStoreImpl implements ReminderStore {
    private Map<String, Boolean> cache;

    private ReminderStoreImpl() {
        cache = new HashMap<>();
    }

    public static ReminderStoreImpl getInstance() {
        return Holder.instance;
    }

    /**
     * Absent or null entries fall back to the given default, so isSwitchOn reads true until
     * setSwitch is called.
     */
    private boolean getBoolean(String key, boolean defaultBoolValue) {
        if (!cache.containsKey(key)) {
            return defaultBoolValue;
        }
        if (cache.get(key) == null) {
            return defaultBoolValue;
        }
        return cache.get(key);
    }

    @Override
    public void setSwitch(boolean isSwitchOn) {
        cache.put(keyOne, isSwitchOn);
    }

    @Override
    public boolean isSwitchOn() {
        return getBoolean(keyOne, true);
    }

    @Override
    public void recordCurrentTime() {
        PreferenceHelper waterPrefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        // Stores a formatted string rather than milliseconds, so readers must parse it with the
        // same DateStyle.
        waterPrefs.putString(keyTwo, DateUtils.formatWithStyle(new Date(TimeProvider.getInstance().getTime()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        waterPrefs.apply();
    }

    /**
     * Changes the caller's set in place: stored ids are removed, leaving only unseen ones. E.g.
     * tops {a,b,c} with stored {b} becomes {a,c} and returns 2; null returns 0.
     */
    @Override
    public int countUnseen(Set<String> tops) {
        Set<String> topIds = PreferenceHelper.getTertiaryPrefs(AppHelper.getApplication()).getStringSet(keyThree, new HashSet<>());
        if (tops != null) {
            tops.removeAll(topIds);
            return tops.size();
        }
        return 0;
    }

    @Override
    public void saveSeenIds(Set<String> tops) {
        // Null is ignored; otherwise the stored set is replaced, not merged.
        if (tops == null) {
            return;
        }
        PreferenceHelper intPrefs = PreferenceHelper.getTertiaryPrefs(AppHelper.getApplication());
        intPrefs.putStringSet(keyThree, tops);
        intPrefs.apply();
    }

    @Override
    public String getLastRecordedDate() {
        PreferenceHelper waterPrefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        // Gives an empty string before anything is recorded.
        return waterPrefs.getString(keyTwo, "");
    }

    @Override
    public void markSeen(String id) {
        PreferenceHelper secondaryPrefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        Set<String> ids = secondaryPrefs.getStringSet(keyFour, new HashSet<>());
        ids.add(id);
        secondaryPrefs.putStringSet(keyFour, ids);
        secondaryPrefs.apply();
    }

    @Override
    public boolean isSeen(String id) {
        PreferenceHelper secondaryPrefs = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        Set<String> ids = secondaryPrefs.getStringSet(keyFour, new HashSet<>());
        return ids.contains(id);
    }

    private static class Holder {
        private static final ReminderStoreImpl instance = new ReminderStoreImpl();
    }
}
