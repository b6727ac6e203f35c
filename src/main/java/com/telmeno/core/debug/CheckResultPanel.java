/*
 * Collects results from the shared DebugChecker singleton and shows them on a debug page with four
 * copy-style items, each of which produces its text from a defaultValue callback instead of
 * computing it in show. The constructor fetches the checker and initialises it with the activity,
 * so show relies on construction having run first. The items hold the check results, the
 * StandardChecker report, and the checker's records split into those whose status is
 * Integer.MIN_VALUE and all others. The finished model is registered with the application-wide
 * DebugToolsFactory and displayed.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.debug.check.CheckItem;
import com.telmeno.core.debug.check.DebugChecker;
import com.telmeno.core.debugtools.DebugToolsFactory;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.standard.StandardChecker;

/**
 * 检查结果页
 */
class CheckResultPanel {

    /**
     * Singleton checker read by all four item callbacks, so each item reports whatever the checker
     * holds when its callback runs.
     */
    private final DebugChecker checker;

    public CheckResultPanel(Activity act) {
        checker = DebugChecker.getInstance();
        // Initialises the checker with the activity before show or any callback reads its results
        // or records.
        checker.init(act);
    }

    /**
     * Builds the four items, wraps them in one DebugModel and shows it; a new model is created on
     * every call.
     */
    void show() {
        long currentTimeMillis = System.currentTimeMillis();
        DebugModelItem itemChecks = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                StringBuilder builder = new StringBuilder();
                // An empty list gives an empty string after the trim.
                for (CheckItem item : checker.getCheckResults()) {
                    // TextUtils.isEmpty treats both null and "" as no title, so such entries
                    // contribute only their content line.
                    if (TextUtils.isEmpty(item.title)) {
                        builder.append('\n').append(item.content);
                    } else {
                        // A titled entry becomes title, then a decoded string, then content, all
                        // on one line.
                        builder.append('\n').append(item.title).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(item.content);
                    }
                }
                // Each entry is prefixed with a newline, so trim removes the leading one; for
                // entries ("T","x") and (no title,"y") the text "\nT…x\ny" becomes "T…x\ny".
                String text = builder.toString().trim();
                // Elapsed time of this callback is printed only when it exceeds the constant; the
                // same check ends every method here.
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return text;
            }

            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });

        DebugModelItem itemStandard = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // The report is returned unchanged, with no trimming or joining.
                String report = StandardChecker.getReport();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return report;
            }

            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });


        // records whose status is Integer.MIN_VALUE
        DebugModelItem itemMinStatus = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                StringBuilder builder = new StringBuilder();
                // Reads getRecords, not getCheckResults, so this item and the next draw on a
                // different list from the first item.
                for (CheckItem item : checker.getRecords()) {
                    // Exact comparison against the sentinel status; any other value, negative ones
                    // included, falls to the next item.
                    if (item.status == Integer.MIN_VALUE) {
                        if (TextUtils.isEmpty(item.title)) {
                            builder.append('\n').append(item.content);
                        } else {
                            builder.append('\n').append(item.title).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(item.content);
                        }
                    }
                }
                String text = builder.toString().trim();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return text;
            }

            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });

        // records with any other status
        DebugModelItem itemOtherStatus = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                StringBuilder builder = new StringBuilder();
                for (CheckItem item : checker.getRecords()) {
                    // Complement of the filter above, so each record lands in exactly one of the
                    // two record items.
                    if (item.status != Integer.MIN_VALUE) {
                        if (TextUtils.isEmpty(item.title)) {
                            builder.append('\n').append(item.content);
                        } else {
                            builder.append('\n').append(item.title).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(item.content);
                        }
                    }
                }
                String text = builder.toString().trim();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return text;
            }

            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462058L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });


        // Items are appended in the order checks, standard report, MIN_VALUE records, other
        // records.
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), ByteDecoder.decode(new byte[]{}, new byte[]{})).appendItem(itemChecks).appendItem(itemStandard).appendItem(itemMinStatus).appendItem(itemOtherStatus);

        // Uses the application context from Utils.getApp rather than the activity passed to the
        // constructor.
        DebugToolsFactory.getInstance(Utils.getApp()).addModel(debugModel).show();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1689144462059L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
