/*
 * Base Fragment for pages, giving subclasses a back-key hook and a helper that hands work to
 * MainThreadRunner.
 */
package com.syvetor.business.fragment;

import androidx.fragment.app.Fragment;

import unnamed.MainThreadRunner;

/**
 * 页面 Fragment 的基类: 返回键先交给页面处理
 */
public class LayoutBaseFragment extends Fragment {

    /**
     * @return 页面已处理返回键
     */
    public boolean onBackPressed() {
        // The default false means the page did not consume the back key, so the host handles it.
        return false;
    }

    /**
     * 在主线程执行
     */
    protected void runTask(Runnable task) {
        // Delegates to MainThreadRunner.postOrRunNow with false as its second argument.
        MainThreadRunner.postOrRunNow(task, false);
    }
}
