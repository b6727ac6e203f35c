/*
 * Shows a share panel and shares a web page, described by JSON passed in the launch intent, to one
 * of five platforms through the UMeng share SDK. onCreate inflates the layout, and initView parses
 * sharecontent into mShareBean, finishing the activity if the text is null or does not parse. Each
 * platform button routes to onClick, which picks a platform, builds the web media with loadContent
 * and hands both to doShare with umAuthListener, whose callbacks toast the platform name.
 * onActivityResult and onDestroy forward to the SDK.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
    // ShareBean as JSON, injected from the intent extras
    String sharecontent =  ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Parsed from sharecontent in initView; it stays null when parsing fails, which makes onClick
     * skip sharing.
     */
    private ShareBean mShareBean;

    private View bgLayout,shareLayout;

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_share);
        initView();
    }

    private void initView(){
        bgLayout = findViewById(R.id.shareBgLayout);
        // A tap on the background closes the panel without sharing.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareLayout = findViewById(R.id.shareLayout);
        // JSON.parseObject throws on malformed text, and any exception here finishes the activity;
        // finish does not return early, so the button listeners below are still attached.
        try {
            if (this.sharecontent != null){
                mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
            }else{
                finish();
            }
        } catch (Exception e) {
            finish();
        }

        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A fresh action and content are built on each tap, so no platform or media from an
        // earlier tap carries over.
        ShareAction mShareAction = new ShareAction(this);
        ShareContent mShareContent = new ShareContent();
        if (mShareBean != null ){
            // WEIXIN and WEIXIN_CIRCLE are gated by AppHelper.hasNotificationPermission, while QQ,
            // QZONE and SINA are gated by whether the SDK reports the app installed; when a gate
            // fails a decoded message is toasted and the action gets no platform, and the code
            // still goes on to doShare below.
            if (viewId == R.id.wechatLayout){
                if (AppHelper.hasNotificationPermission(ShareActivity.this)){
                    mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                }else {
                    CustomToastUtils.showToast(this, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }else if (viewId == R.id.wechatcircleLayout){
                if (AppHelper.hasNotificationPermission(ShareActivity.this)){
                    mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                }else {
                    CustomToastUtils.showToast(this, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }else if (viewId == R.id.qqLayout){
                if (UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.QQ)){
                    mShareAction.setPlatform(SHARE_MEDIA.QQ);
                }else {
                    CustomToastUtils.showToast(this,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (viewId == R.id.qqzoneLayout){
                if (UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.QZONE)){
                    mShareAction.setPlatform(SHARE_MEDIA.QZONE);
                }else {
                    CustomToastUtils.showToast(this,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (viewId == R.id.sinaLayout){
                if (UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.SINA)){
                    mShareAction.setPlatform(SHARE_MEDIA.SINA);
                }else {
                    CustomToastUtils.showToast(this,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // loadContent fills mMedia on this same ShareContent after it is set on the action; if
            // URL decoding fails it returns early and mMedia stays unset.
            mShareAction.setShareContent(mShareContent);
            loadContent(mShareContent);

            // Exceptions from doShare are printed and swallowed so a failing share does not crash
            // the panel.
            try{
                UMShareAPI.get(this).doShare(this,mShareAction,umAuthListener);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The click is reported to Sensors analytics on both branches, whether or not a bean
            // was parsed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SDK process results from the platform screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void loadContent(ShareContent mShareContent){
        ShareBean share = mShareBean;
        String mWebUrl = null;
        try {
            mWebUrl = URLDecoder.decode(share.getWebUrl(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(mWebUrl);

        web.setDescription(share.getContent());
        web.setTitle(share.getTitle());
        // The thumbnail is skipped for a null or empty icon URL, since TextUtils.isEmpty covers
        // both.
        if (!TextUtils.isEmpty(share.getIconUrl())){
            web.setThumb(new UMImage(getApplicationContext(), share.getIconUrl()));
        }


        mShareContent.mMedia = web;

    }



    /**
     * onStart does nothing; success, error and cancel each toast getShareName(platform) followed
     * by a decoded suffix.
     */
    private UMShareListener umAuthListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CustomToastUtils.makeToast(ShareActivity.this, getShareName(platform)+ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CustomToastUtils.makeToast(ShareActivity.this, getShareName(platform)+ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CustomToastUtils.makeToast(ShareActivity.this, getShareName(platform) + ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }


    };
    /**
     * Maps the five platforms used by onClick to decoded display names; any other constant falls
     * back to the enum's toString.
     */
    private String getShareName(SHARE_MEDIA share_media){
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }else if (share_media == SHARE_MEDIA.WEIXIN){
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }else if (share_media == SHARE_MEDIA.SINA){
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }else if(share_media == SHARE_MEDIA.QZONE){
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }else if (share_media == SHARE_MEDIA.QQ){
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        return share_media.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the UMShareAPI.get(this) calls above by releasing the SDK instance once the
        // activity is gone.
        UMShareAPI.get(this).release();
    }
}
