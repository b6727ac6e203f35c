/*
 * Checks AppPrefsManager's first-start, version and flag answers, and PreferenceHelper's
 * string-set storage across its separate stores. Robolectric gives each test a new application, so
 * both tests start from the preferences the app's start leaves.
 */
package com.syvetor.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void firstStartThenSameVersionAndActivationFlags() {
        // the app's start has run initAppVersion() once
        AppPrefsManager prefs = AppPrefsManager.getInstance();
        assertTrue(prefs.needsGuide());
        assertTrue(prefs.isExpired());
        assertFalse(prefs.hasSavedFlag());

        // After the flag is saved and initAppVersion runs a second time with the same version, the
        // app no longer counts as needing the guide or as changed.
        prefs.saveFlagValue(true);
        prefs.initAppVersion();
        assertFalse(prefs.needsGuide());
        assertFalse(prefs.isVersionChanged());
        assertTrue(prefs.hasSavedFlag());
        assertTrue(prefs.isPendingFlag());
        assertFalse(prefs.shouldUsePreviousDate());
    }

    @Test
    public void editedStringSetIsSavedAndStoresStaySeparate() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper secondary = PreferenceHelper.getSecondaryPrefs(context);
        Set<String> ids = secondary.getStringSet("seen", new HashSet<>());
        ids.add("a");
        secondary.putStringSet("seen", ids);
        secondary.apply();
        // The set is read again after apply() and edited again. The size check below shows that
        // both the applied value and the second put survived commit().
        ids = secondary.getStringSet("seen", new HashSet<>());
        ids.add("b");
        secondary.putStringSet("seen", ids);
        assertTrue(secondary.commit());

        assertEquals(2, PreferenceHelper.getSecondaryPrefs(context).getStringSet("seen", null).size());
        // The tertiary store doesn't see the key, so the stores don't share data, and clearAllData
        // then empties the secondary one as well.
        assertEquals(null, PreferenceHelper.getTertiaryPrefs(context).getStringSet("seen", null));
        PreferenceHelper.clearAllData(context);
        assertEquals(null, PreferenceHelper.getSecondaryPrefs(context).getStringSet("seen", null));
    }
}
