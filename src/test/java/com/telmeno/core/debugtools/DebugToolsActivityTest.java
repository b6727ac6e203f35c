/*
 * Robolectric tests of the generic debug tool. In the first test, DebugTools shows a list of
 * pages, where a page with an action runs it in place and a normal page opens another
 * DebugToolsActivity with its items. In the second test, DebugToolsFactory opens a single page's
 * items directly, and the edit and change items are checked. Item callbacks write into the shared
 * calls list and mode field, which the asserts then read.
 */
package com.telmeno.core.debugtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The panel screen: a tool lists its pages, a link page runs its action, a page lists its items and each kind acts. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the callbacks in the order they fire; mode holds the change item's current
     * selection.
     */
    private final List<String> calls = new ArrayList<>();
    private String mode = "a";

    @Test
    public void listsPagesAndRunsLinks() {
        // Two pages: one titled "settings" with a button item, and one with an empty title and an
        // action, which makes it a link.
        DebugTools.with(app)
                .addDebugModel(DebugModel.newDebugModel(app, "settings").appendItem(button()))
                .addDebugModel(DebugModel.newDebugModel(app, "", () -> calls.add("link")))
                .show();
        DebugToolsActivity tool = open(shadowOf(app).getNextStartedActivity());
        ViewGroup pages = tool.findViewById(R.id.debug_tools_list);
        assertEquals("settings", title(pages.getChildAt(0)));
        // A page with an empty title falls back to the debug_page string formatted with its
        // 1-based position, 2 here.
        assertEquals(app.getString(R.string.debug_page, 2), title(pages.getChildAt(1)));

        pages.getChildAt(1).performClick();
        assertEquals(Arrays.asList("link"), calls);
        // A link page only runs its action; it starts no activity.
        assertNull(shadowOf(tool).getNextStartedActivity());

        pages.getChildAt(0).performClick();
        // A normal page starts a new DebugToolsActivity that lists that page's items.
        ViewGroup items = open(shadowOf(tool).getNextStartedActivity()).findViewById(R.id.debug_tools_list);
        items.getChildAt(0).findViewById(R.id.debug_item_button).performClick();
        assertEquals(Arrays.asList("link", "button"), calls);
    }

    @Test
    public void editAndChangeItemsAct() {
        DebugModel page = DebugModel.newDebugModel(app, "page")
                .appendItem(DebugModelItemEditFac.createJumpTest(new DebugModelItemEdit.JumpTestISettingEdit("7", "edit", "", "") {
                    public boolean onChangeValue(Context context, String value) {
                        calls.add(value);
                        return value.matches("\\d+");
                    }
                }))
                .appendItem(new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
                    public String changePageTitle() { return "modes"; }
                    public String defaultChange() { return "mode " + mode; }
                    public List<ExpandItem<String>> defaultValue() { return Arrays.asList(option("a"), option("b")); }
                    public void onChangeValue(Context context, ExpandItem<String> item) { mode = item.data(); }
                    public String showTitle() { return "change"; }
                }));
        // With one page added through the factory, the first started intent lists that page's
        // items directly, so child 0 is the edit item.
        DebugToolsFactory.create(app).addModel(page).show();
        ViewGroup items = open(shadowOf(app).getNextStartedActivity()).findViewById(R.id.debug_tools_list);

        View edit = items.getChildAt(0);
        assertEquals("7", value(edit));
        assertEquals(app.getString(R.string.debug_edit), ((TextView) edit.findViewById(R.id.debug_item_button)).getText().toString());
        enter(edit, "x1");
        // "x1" fails the digits check, so the text stays "7", yet the callback still received it,
        // as calls shows.
        assertEquals("7", value(edit));
        enter(edit, "42");
        assertEquals("42", value(edit));
        assertEquals(Arrays.asList("x1", "42"), calls);

        View change = items.getChildAt(1);
        assertEquals("mode a", value(change));
        // Clicking the change row opens a dialog titled by changePageTitle that lists the
        // defaultValue options.
        change.performClick();
        ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("modes", options.getTitle().toString());
        // Index 1 is option "b", so onChangeValue sets mode to "b" and the row re-reads
        // defaultChange as "mode b".
        options.clickOnItem(1);
        assertEquals("b", mode);
        assertEquals("mode b", value(change));
    }

    private void enter(View editRow, String text) {
        editRow.findViewById(R.id.debug_item_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DebugModelItem button() {
        return new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton("button") {
            public void onClick(Context context) { calls.add("button"); }
        });
    }

    /**
     * Builds an option whose title matches the defaultChange text for the same data, so the row
     * and the dialog agree.
     */
    private static ExpandItem<String> option(String data) {
        return new ExpandItem<String>() {
            public String showTitle() { return "mode " + data; }
            public String data() { return data; }
        };
    }

    private static DebugToolsActivity open(Intent intent) {
        return Robolectric.buildActivity(DebugToolsActivity.class, intent).setup().get();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.debug_item_title)).getText().toString();
    }

    private static String value(View row) {
        return ((TextView) row.findViewById(R.id.debug_item_value)).getText().toString();
    }
}
