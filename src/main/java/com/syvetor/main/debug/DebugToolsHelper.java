/*
 * Registers and shows a debug panel of four text entries, three built from DebugChecker data and
 * one from a standards report. The constructor gets the DebugChecker singleton and initializes it
 * with the activity, so it must run before show. Each entry supplies a label through showTitle and
 * its text through defaultValue. The three checker-based entries write one line per item: the
 * title, a decoded separator and the content when a title exists, and the content alone otherwise.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

class DebugToolsHelper {
    /**
     * A process-wide singleton, so every helper reads the same results.
     */
    private final com.telmeno.core.debug.check.DebugChecker debugChecker;

    public DebugToolsHelper(Activity activity) {
        debugChecker = com.telmeno.core.debug.check.DebugChecker.getInstance();
        // The checker is initialized here, before show reads its results or records.
        debugChecker.init(activity);
    }

    void show() {
        DebugModelItem allLogItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();

                for (com.telmeno.core.debug.check.CheckItem checkItem : debugChecker.getCheckResults()) {
                    // Untitled items contribute only their content; items (A, x) and (empty, y)
                    // give "A", the separator and "x", then a newline and "y".
                    if (TextUtils.isEmpty(checkItem.title)) {
                        stringBuilder.append('\n').append(checkItem.content);
                    } else {
                        stringBuilder.append('\n').append(checkItem.title).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.content);
                    }
                }
                // Each line starts with a newline, and trim drops the first one; no items gives an
                // empty string.
                return stringBuilder.toString().trim();
            }
        });

        DebugModelItem appVersion = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                // The text is whatever StandardChecker.getReport returns.
                return com.telmeno.core.standard.StandardChecker.getReport();
            }
        });

        DebugModelItem simpleLogItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();

                for (com.telmeno.core.debug.check.CheckItem checkItem : debugChecker.getRecords()) {
                    // Keeps only records whose status is Integer.MIN_VALUE; the next entry takes
                    // the rest, so the two split getRecords between them.
                    if (checkItem.status != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkItem.title)) {
                        stringBuilder.append('\n').append(checkItem.content);
                    } else {
                        stringBuilder.append('\n').append(checkItem.title).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.content);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });

        DebugModelItem simpleDateItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();

                for (com.telmeno.core.debug.check.CheckItem checkItem : debugChecker.getRecords()) {
                    // The complement of the previous entry: every record whose status is not
                    // Integer.MIN_VALUE.
                    if (checkItem.status == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkItem.title)) {
                        stringBuilder.append('\n').append(checkItem.content);
                    } else {
                        stringBuilder.append('\n').append(checkItem.title).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.content);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });


        // Items are appended in this order: all check results, the report, the Integer.MIN_VALUE
        // records, then the other records.
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(allLogItem).appendItem(appVersion).appendItem(simpleLogItem).appendItem(simpleDateItem);
        // The model is registered with DebugTools on the application context, and the panel is
        // then shown.
        com.telmeno.core.debugtools.DebugTools.with(Utils.getApp()).addDebugModel(debugModel).show();
    }
}
