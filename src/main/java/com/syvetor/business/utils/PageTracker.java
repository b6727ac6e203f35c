/*
 * Reports the activity at index 1 of ActivityUtils' activity list, the page below the current one,
 * either as its title or as its class name, through a shared singleton.
 */
package com.syvetor.business.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * 上一个页面：当前页面之下的 Activity
 */
public class PageTracker {

    private static final PageTracker instance = new PageTracker();

    public static PageTracker getInstance() {
        return instance;
    }

    private Activity lastPage() {
        List<Activity> activities = ActivityUtils.getActivityList();
        // With fewer than two activities there is no previous page, and both getters return an
        // empty string.
        return activities.size() > 1 ? activities.get(1) : null;
    }

    public String getLastPageName() {
        Activity page = lastPage();
        return page == null ? "" : String.valueOf(page.getTitle());
    }

    public String getLastPageId() {
        Activity page = lastPage();
        return page == null ? "" : page.getClass().getName();
    }
}
