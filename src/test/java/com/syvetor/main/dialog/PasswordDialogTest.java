/*
 * Tests PasswordDialog on its own, on a bare activity, with a callback that counts how often the
 * guarded action runs. A wrong password must leave the count at 0, keep the dialog showing and
 * show the wrong-password toast. The password from the string resources must run the callback
 * exactly once and close the dialog.
 */
package com.syvetor.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.syvetor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The debug entrance's password gate: a wrong password is refused, the right one opens what it guards. */
@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {

    @Test
    public void refusesWrongPasswordAndPassesRightOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts the callback's runs, so a second run or a run on the wrong password shows up in
        // the count.
        AtomicInteger opened = new AtomicInteger();
        PasswordDialog dialog = new PasswordDialog(activity, opened::incrementAndGet);
        dialog.show();
        EditText input = dialog.findViewById(R.id.debug_password_input);

        input.setText("wrong");
        dialog.findViewById(R.id.debug_password_ok).performClick();
        assertEquals(0, opened.get());
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.debug_password_wrong), ShadowToast.getTextOfLatestToast());

        input.setText(activity.getString(R.string.debug_password));
        dialog.findViewById(R.id.debug_password_ok).performClick();
        assertEquals(1, opened.get());
        assertFalse(dialog.isShowing());
    }
}
