/*
 * Fills an action-bar LinearLayout from a JSON menu description. Each catalog item becomes an icon
 * that routes to its URL through ARouter. A header section with at least one item adds one more
 * icon, which opens an ActionBarMenuWindow listing the header's items. One layoutParams instance,
 * built in the constructor, is shared by every icon added.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syvetor.base.utils.ScreenBitmapUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.ActionBarMenuItem;
import unnamed.Catalog;
import unnamed.Section;

public class ActionBarMenuController {
    private final Context context;
    /**
     * Wrap-content size, 10 dp right margin and vertical centering, applied to every icon.
     */
    private final LinearLayout.LayoutParams layoutParams;
    private ActionBarMenuWindow moreWindow;

    public ActionBarMenuController(Context context) {
        this.context = context;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ScreenBitmapUtil.dpToPx(10.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
    }

    public void bindMenu(LinearLayout handleMenu, String menuJson) {
        // A null container means nothing to do; a null JSON still clears the container, leaving it
        // empty.
        if (handleMenu == null) {
            return;
        }

        handleMenu.removeAllViews();

        if (menuJson == null || layoutParams == null)
            return;

        Catalog catalog = JSON.parseObject(menuJson, Catalog.class);
        for (ActionBarMenuItem item : catalog.getItems()) {
            ImageView imageView = new ImageView(context);

            handleMenu.addView(imageView, layoutParams);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from parsing or routing the URL is dropped, so the click
                        // is still tracked.
                        ARouter.getInstance().build(Uri.parse(item.getUrl())).navigation();
                    }catch (Exception e){
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The image loads asynchronously after the icon is already in place and clickable.
            Glide.with(context).load(item.getIcon()).into(imageView);
        }

        Section header = catalog.getHeader();
        if (header != null && header.getItems() != null) {
            ArrayList<ActionBarMenuItem> moreList = header.getItems();
            if (!moreList.isEmpty()) {
                ImageView moreLayout = new ImageView(context);

                handleMenu.addView(moreLayout, layoutParams);

                // The window is reused across binds; setItems replaces its rows each time.
                if (moreWindow == null) {
                    moreWindow = new ActionBarMenuWindow(context);
                }
                moreWindow.setItems(moreList);

                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same placement as the button controller but with 80%: a 400 px window
                        // and a 50 px icon give -400 + 40 = -360.
                        moreWindow.showAsDropDown(moreLayout, -moreWindow.getWidth() + (int) (moreLayout.getWidth() * 0.8f), 0);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The header's title is used as the image source for the 'more' icon.
                Glide.with(context).load(header.getTitle()).into(moreLayout);
            }
        }
    }
}
