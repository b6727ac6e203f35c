/*
 * Shows one debug panel, stored in a static map under an integer id. The root page, started
 * without a page index, lists the panel's pages. Tapping a page either runs its action or starts
 * another instance of this activity with the same id and that page's index, and that instance
 * lists the page's items. The map entry is removed only when the root finishes, so page instances
 * opened from it can still find the panel.
 */
package com.telmeno.core.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板页：列出一个面板的各页，点击一页列出它的条目（链接页则执行它的动作）；只有一页条目时直接列出条目。
 */
public class DebugToolsActivity extends Activity {

    private static final String EXTRA_TOOL = "debug_tool";
    private static final String EXTRA_PAGE = "debug_page";

    /** 打开着的面板，按编号存放 */
    private static final SparseArray<List<DebugModel>> TOOLS = new SparseArray<>();
    /**
     * Increases by one for each opened panel and is read and changed only under the TOOLS lock.
     */
    private static int nextTool;

    private int tool;
    private int page;

    static void start(Context context, List<DebugModel> models) {
        int tool;
        synchronized (TOOLS) {
            tool = nextTool++;
            // The list is copied, so models added to the builder after show do not change the open
            // panel.
            TOOLS.put(tool, new ArrayList<>(models));
        }
        context.startActivity(new Intent(context, DebugToolsActivity.class)
                .putExtra(EXTRA_TOOL, tool)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tool = getIntent().getIntExtra(EXTRA_TOOL, -1);
        page = getIntent().getIntExtra(EXTRA_PAGE, -1);
        List<DebugModel> models;
        synchronized (TOOLS) {
            models = TOOLS.get(tool);
        }
        // An unknown id has no entry, for example after the root has removed it, so the page just
        // closes.
        if (models == null) {
            finish();
            return;
        }
        // A lone page without an action is listed directly. Only the field changes, not the
        // intent, so this instance still counts as the root in onDestroy.
        if (page < 0 && models.size() == 1 && models.get(0).getOnClick() == null) {
            page = 0;
        }
        setContentView(R.layout.debug_tools_activity);
        ViewGroup list = findViewById(R.id.debug_tools_list);
        if (page < 0) {
            for (int i = 0; i < models.size(); i++) {
                list.addView(createPageRow(list, models.get(i), i));
            }
        } else {
            DebugModel model = models.get(page);
            setTitle(model.getTitle());
            for (DebugModelItem item : model.getItems()) {
                View row = LayoutInflater.from(this).inflate(R.layout.debug_tools_item, list, false);
                item.bind(row);
                list.addView(row);
            }
        }
    }

    private View createPageRow(ViewGroup list, DebugModel model, int index) {
        View row = LayoutInflater.from(this).inflate(R.layout.debug_tools_item, list, false);
        TextView title = row.findViewById(R.id.debug_item_title);
        // An empty title falls back to the debug_page string with a one-based number, so index 0
        // shows as page 1.
        title.setText(TextUtils.isEmpty(model.getTitle()) ? getString(R.string.debug_page, index + 1) : model.getTitle());
        row.setOnClickListener(v -> {
            if (model.getOnClick() != null) {
                model.getOnClick().run();
            } else {
                startActivity(new Intent(this, DebugToolsActivity.class)
                        .putExtra(EXTRA_TOOL, tool)
                        .putExtra(EXTRA_PAGE, index));
            }
        });
        return row;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the root instance, whose intent has no page index, frees the panel, and only when
        // it is really finishing and not being destroyed for a configuration change.
        if (isFinishing() && getIntent().getIntExtra(EXTRA_PAGE, -1) < 0) {
            synchronized (TOOLS) {
                TOOLS.remove(tool);
            }
        }
    }
}
