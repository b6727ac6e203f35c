/*
 * Base activity that runs router injection before any content view is set, can tint the status
 * bar, and adds up how long the screen is in the foreground across resume and pause cycles. Every
 * resource lookup passes through a font-scale manager. Subclasses change behaviour by overriding
 * the hooks isNeedTranslateBar, initBeforeContentView and fontAdaptation.
 */
package com.syvetor.business.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.utils.NumberUtils;
import com.syvetor.base.utils.StatusBarHelper;
import com.syvetor.base.utils.TimeProvider;
import com.syvetor.business.crashreport.MemoryUtil;

import unnamed.FontScaleManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Start of the current foreground span in TimeProvider units; -1 marks a span already closed
     * by onPause.
     */
    private long mLastResumeTime;
    /**
     * Sum of closed foreground spans, read as milliseconds by the getters; e.g. resume at 1000 and
     * pause at 4500 adds 3500.
     */
    private long mTotalTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //调用setContentView前开启数据注入
        ARouter.getInstance().inject(this);
        // Runs before any setContentView that a subclass does after calling super.onCreate.
        initBeforeContentView();
        if (isNeedTranslateBar()){
            StatusBarHelper.setStatusBarTint(this,false);
        }
    }

    protected boolean isNeedTranslateBar() {
        return true;
    }

    protected void initBeforeContentView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject so injection reads the new intent's extras and not the
        // old ones.
        setIntent(intent);
        //走了onNewIntent才会重新走依赖注入
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLastResumeTime = TimeProvider.getInstance().getTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard plus the reset to -1 stop onDestroy from counting the same span a second time.
        if (mLastResumeTime != -1) {
            mTotalTime += TimeProvider.getInstance().getTime() - mLastResumeTime;
            mLastResumeTime = -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Adds a span that is still open when the activity is destroyed.
        if (mLastResumeTime != -1) {
            mTotalTime += TimeProvider.getInstance().getTime() - mLastResumeTime;
        }
        // 修复输入法的内存泄漏
        MemoryUtil.fixInputMethodMemoryLeak(this);
        super.onDestroy();
    }

    /**
     * 总的展示时长
     *
     * @return 秒
     */
    public int getViewTime() {
        // Integer division truncates: 3500 ms gives 3.
        return (int) (mTotalTime / 1000);
    }

    public double getViewTimeDouble() {
        // Float division, then rounding to one decimal: 3500 ms gives 3.5.
        return NumberUtils.roundToOneDecimal(mTotalTime * 1.0f / 1000);
    }

    @Override
    public Resources getResources() {
        // 字体适配方案
        if (fontAdaptation()) {
            // Every getResources call goes through here, including colour lookups made by
            // subclasses.
            return FontScaleManager.getInstance().applyDefaultScale(super.getResources());
        } else {
            return FontScaleManager.getInstance().resetFontScale(super.getResources());
        }
    }

    protected boolean fontAdaptation() {
        return true;
    }
}
