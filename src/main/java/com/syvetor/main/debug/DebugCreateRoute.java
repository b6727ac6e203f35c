/*
 * Builds a debug panel page with one edit item that takes an ARouter path and navigates to it when
 * a value is entered. The page title is also the item's title, and the item starts empty.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.main.R;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 路由页：输入一个 ARouter 路径并打开它。
 */
public class DebugCreateRoute {

    public DebugModel getDebugModel(Activity activity) {
        String title = activity.getString(R.string.debug_route);
        return DebugModel.newDebugModel(activity, title)
                .appendItem(new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        return "";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String path) {
                        // A null or empty path is rejected with false and no navigation is
                        // attempted.
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        }
                        // Navigates with the context passed to the callback, not the activity that
                        // built the page, then returns true.
                        ARouter.getInstance().build(path).navigation(context);
                        return true;
                    }
                }));
    }
}
