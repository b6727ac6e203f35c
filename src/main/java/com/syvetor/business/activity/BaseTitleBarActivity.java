/*
 * Builds a common screen frame around a subclass layout. After the base onCreate it picks status
 * bar colours, sets a fixed layout that holds a title bar and a content container, inflates the
 * subclass layout into that container and only then calls initView. Subclasses must supply
 * layoutResID, initView and titleBarOptions, and can override the colour and fits-system-windows
 * hooks.
 */
package com.syvetor.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.base.utils.StatusBarHelper;
import com.syvetor.business.R;
import com.syvetor.business.view.SuperCommonActionbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.StatusBarUtil;

/**
 *  @Title BaseTitlebarActivity
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    protected SuperCommonActionbar titleBar;

    protected FrameLayout baseContentMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the bar is not translucent, both colours passed on come from statusBarMColor.
        int color = getResources().getColor(statusBarMColor());
        int statusBarColor = getResources().getColor(statusBarColor());
        if (!isNeedTranslateBar()) {
            statusBarColor = color;
        }
        StatusBarUtil.applyStatusBarColor(this,isNeedTranslateBar() ,color,statusBarColor);
        // setContentView must run before initBaseView looks up views, and initView runs last so
        // the subclass layout is already inflated.
        setContentView(R.layout.activity_base_title_layout);
        StatusBarHelper.setContentFitsSystemWindows(this,isFitsSystemWindows());
        initBaseView();
        initView();
    }

    private void initBaseView(){
        titleBar= findViewById(R.id.base_title_bar);
        TitleBarOptions options=titleBarOptions();
        // Returning null options hides the title bar entirely.
        if (options!=null){
            titleBar.setTitle(options.title);
            titleBar.setVisibility(View.VISIBLE);
        }else {
            titleBar.setVisibility(View.GONE);
        }
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling runs first, then the click is reported to the analytics SDK.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        baseContentMain = findViewById(R.id.base_fl_main);
        baseContentMain.setBackgroundResource(backgroundColor());
        // Attaches the subclass layout as a child of baseContentMain.
        View.inflate(this,layoutResID(),baseContentMain);
    }

    protected int backgroundColor(){
        return  R.color.color_ffffff;
    }

    protected int statusBarMColor() {
        return  R.color.color_ffffff;
    }


    protected int statusBarColor() {
        return  R.color.color_33000000;
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    protected abstract int layoutResID();

    protected abstract void initView();

    protected abstract TitleBarOptions titleBarOptions();

    public void setTitleText(String text){
        // Both checks must pass; titleBar stays null until onCreate has run initBaseView.
        if (text!=null&titleBar!=null){
            titleBar.setTitle(text);
        }
    }
}
