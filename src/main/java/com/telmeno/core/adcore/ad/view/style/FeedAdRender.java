/*
 * Renders feed ads with the feed layout and adds optional app-detail lines that each show only
 * when they have text.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 信息流 (原生) 广告的渲染器: 图文卡片, 下载类广告另有应用的版本、开发者、隐私协议与权限说明
 */
public class FeedAdRender extends BaseAdRender {

    public FeedAdRender(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.native_ad_render_feed;
    }

    /** 应用版本 */
    public void setAppVersion(String versionName) {
        setAppInfo(R.id.native_ad_app_version, versionName);
    }

    /** 开发者 */
    public void setAppAuthor(String authorName) {
        setAppInfo(R.id.native_ad_app_author, authorName);
    }

    /** 权限说明的地址 */
    public void setPermissionsUrl(String permissionsUrl) {
        setAppInfo(R.id.native_ad_app_permissions, permissionsUrl);
    }

    /** 隐私协议的地址 */
    public void setPrivacyAgreement(String privacyAgreement) {
        setAppInfo(R.id.native_ad_app_privacy, privacyAgreement);
    }

    private void setAppInfo(int id, String text) {
        // A missing detail view is skipped, and null or empty text hides the line, e.g.
        // setAppAuthor(null) makes the author view GONE.
        TextView view = getAdContainer().findViewById(id);
        setText(view, text);
        setVisible(view, !TextUtils.isEmpty(text));
    }
}
