/*
 * Full-screen ad dialog laid over an activity's content. The constructor inflates the layout
 * hidden, and attachToActivity adds it to the page once. bind fills the banner, the title and one
 * button per entry and then shows it. dismiss only hides it, so it stays attached for the next
 * bind.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;

/**
 * 盖在页面上的广告弹窗: 横幅图、标题与按钮, 由页面打开和关闭
 */
public class AdDialogView extends FrameLayout {

    private final ImageView bannerView;
    private final TextView titleView;
    private final LinearLayout buttonsView;

    public AdDialogView(Activity activity) {
        super(activity);
        inflate(activity, R.layout.web_ad_dialog, this);
        bannerView = findViewById(R.id.web_ad_dialog_banner);
        titleView = findViewById(R.id.web_ad_dialog_title);
        buttonsView = findViewById(R.id.web_ad_dialog_buttons);
        setVisibility(GONE);
    }

    /** 放到页面上 (不显示) */
    public void attachToActivity(Activity activity) {
        // Adding is skipped when the view already has a parent, so repeated calls never add it
        // twice; a null activity is ignored.
        if (getParent() == null && activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** 预先加载横幅图 */
    public void loadBanner(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(bannerView).load(url).into(bannerView);
        }
    }

    public void bind(AdDialogBean bean, OnButtonClickListener listener) {
        loadBanner(bean.getBanner());
        titleView.setText(bean.getTitle());
        // Old buttons are cleared first so a second bind does not stack buttons from the previous
        // ad.
        buttonsView.removeAllViews();
        if (bean.getButtons() != null) {
            for (AdDialogBean.Button button : bean.getButtons()) {
                Button view = new Button(getContext());
                view.setText(button.getText());
                // The click reports the button's type string; listener is read at click time, so
                // it must be non-null whenever the bean has buttons.
                view.setOnClickListener(v -> listener.onButtonClick(button.getType()));
                buttonsView.addView(view);
            }
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public interface OnButtonClickListener {
        void onButtonClick(String type);
    }
}
