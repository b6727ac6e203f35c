/*
 * Checks that Robolectric loads the app's manifest and compiled resources: the application's
 * package name and the app_name string must both match what the build gives.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build hands Robolectric the app's manifest and the resources that aapt compiled, under the ids R names. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestAndResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.syvetor.vipgift", context.getPackageName());
        assertEquals("App", context.getString(R.string.app_name));
    }
}
