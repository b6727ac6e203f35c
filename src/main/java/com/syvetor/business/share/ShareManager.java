/*
 * Shares web pages, plain text or bitmaps through the UMeng share SDK from anywhere in the app via
 * one lazily created shared instance. Callers chain the with* setters, each returning that
 * instance, to store a context, content, platform type and source, then call shareWeb, shareText
 * or shareImage. Each share method builds a ShareAction on the stored context cast to Activity,
 * picks the platform from shareType in setPlatform, hands the action to doShare, and then tracks a
 * Sensors event carrying getTypeName and source. All settings persist on the instance between
 * shares until they are replaced, and clearContext drops the context.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.statistics.StatisticsConstants;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

    /**
     * Source-only marker annotation; it has no members and does not restrict which ints
     * withShareType accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType{}

    /**
     * Values for shareType; setPlatform maps 1 to 5 onto SDK platforms, while TYPE_NONE, like any
     * value outside that range, matches no case.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_SINA = 5;

    private Context context;
    /**
     * Defaults to TYPE_WEIXIN, and a type that has been set stays in force for later shares until
     * withShareType is called again.
     */
    private int shareType = TYPE_WEIXIN;
    private String source;
    private String shareJson;
    private ShareBean shareBean;
    /**
     * Created on the first getInstance call; the with* methods change this single object, so
     * settings left by one caller are seen by the next.
     */
    private static ShareManager instance;

    private ShareManager() {
    }

    public ShareManager withContext(Context context){
        // 分享要从 Activity 发起: 网页给的是 Application 时用当前的 Activity
        this.context = context instanceof Activity ? context : ActivityUtils.getTopActivity();
        return getInstance();
    }

    /**
     * Returns the one instance, creating it the first time it is asked for.
     */
    public static ShareManager getInstance(){
        if (instance == null){
            instance = new ShareManager();
        }
        return instance;
    }

    public ShareManager withShareJson(String shareJson){
        this.shareJson = shareJson;
        // A null or empty string leaves the previous shareBean in place, while shareJson itself is
        // still overwritten; malformed non-empty JSON makes JSON.parseObject throw out of this
        // method.
        if (!TextUtils.isEmpty(shareJson)){
            shareBean = JSON.parseObject(shareJson, ShareBean.class);
        }
        return getInstance();
    }

    /**
     * Sets the bean without touching shareJson, so shareText still needs a non-empty shareJson
     * from an earlier withShareJson call.
     */
    public ShareManager withShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return getInstance();
    }

    public ShareManager withShareType(int type){
        shareType = type;
        return getInstance();
    }

    public ShareManager withSource(String source){
        this.source = source;
        return getInstance();
    }

    public void shareWeb(UMShareListener umAuthListener){
        // Without a context or a bean, a decoded message is logged and nothing is shared or
        // tracked.
        if (context == null || shareBean == null){
            Log.e(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // withContext stores either the given Activity or the top activity, which is what this
        // cast relies on.
        ShareAction mShareAction = new ShareAction((Activity) context);
        ShareContent mShareContent = new ShareContent();
        mShareAction.setShareContent(mShareContent);

        ShareBean share = shareBean;

        setPlatform(mShareAction);

        fillWebContent(mShareContent, share);

        // The event is tracked as soon as doShare returns, without waiting for the listener's
        // result.
        UMShareAPI.get(context).doShare((Activity) context,mShareAction,umAuthListener);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StatisticsConstants.valueS,getTypeName());
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
    }

    public void shareText(UMShareListener umAuthListener){
        // Unlike shareWeb, this also demands a non-empty shareJson, even though only shareBean's
        // content is shared.
        if (context == null || shareBean == null || TextUtils.isEmpty(shareJson)){
            Log.e(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction mShareAction = new ShareAction((Activity) context);
        mShareAction.withText(shareBean.getContent());
        setPlatform(mShareAction);
        UMShareAPI.get(context).doShare((Activity) context,mShareAction,umAuthListener);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StatisticsConstants.valueS,getTypeName());
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
    }

    /**
     * Only a context is required; the bitmaps come from the caller and shareBean is not read.
     */
    public void shareImage(Bitmap image, Bitmap thump, UMShareListener umAuthListener){
        if (context == null){
            Log.e(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction mShareAction = new ShareAction((Activity) context);
        ShareContent mShareContent = new ShareContent();
        mShareAction.setShareContent(mShareContent);

        setPlatform(mShareAction);
        fillImageContent(mShareContent, image, thump);

        UMShareAPI.get(context).doShare((Activity) context,mShareAction,umAuthListener);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StatisticsConstants.valueS,getTypeName());
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
    }

    /**
     * When thump is null, the full image doubles as its own thumbnail.
     */
    public void fillImageContent(ShareContent mShareContent, Bitmap image, Bitmap thump){
        UMImage umImage = new UMImage(context,image);
        if (thump != null){
            umImage.setThumb(new UMImage(context,thump));
        }else{
            umImage.setThumb(new UMImage(context,image));
        }
        mShareContent.mMedia = umImage;

    }
    public void fillWebContent(ShareContent mShareContent, ShareBean share){
        String mWebUrl = null;
        try {
            mWebUrl = URLDecoder.decode(share.getWebUrl(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMWeb web = new UMWeb(mWebUrl);

        web.setTitle(share.getTitle());
        web.setDescription(share.getContent());
        if (!TextUtils.isEmpty(share.getIconUrl())){
            web.setThumb(new UMImage(context, share.getIconUrl()));
        }

        mShareContent.mMedia = web;
    }
    /**
     * Sets the action's platform from shareType: the two WEIXIN types need
     * AppHelper.hasNotificationPermission, the other three need the SDK to report the app
     * installed, and a failed check toasts a decoded message and leaves the platform unset.
     */
    private void setPlatform(ShareAction mShareAction) {
        switch (shareType){
            case TYPE_WEIXIN:
                if (AppHelper.hasNotificationPermission(context)){
                    mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                }else {
                    CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_WEIXIN_CIRCLE:
                if (AppHelper.hasNotificationPermission(context)){
                    mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                }else {
                    CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QQ:
                if (UMShareAPI.get(context).isInstall((Activity) context,SHARE_MEDIA.QQ)){
                    mShareAction.setPlatform(SHARE_MEDIA.QQ);
                }else {
                    CustomToastUtils.showToast(context,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QZONE:
                if (UMShareAPI.get(context).isInstall((Activity) context,SHARE_MEDIA.QZONE)){
                    mShareAction.setPlatform(SHARE_MEDIA.QZONE);
                }else {
                    CustomToastUtils.showToast(context,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_SINA:
                if (UMShareAPI.get(context).isInstall((Activity) context,SHARE_MEDIA.SINA)){
                    mShareAction.setPlatform(SHARE_MEDIA.SINA);
                }else {
                    CustomToastUtils.showToast(context,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;

        }
    }
    /**
     * TYPE_QZONE has no case and, like TYPE_NONE, falls through to the decoded default name, so
     * type 4 and type 0 report the same name.
     */
    private String getTypeName() {
        switch (shareType){
            case TYPE_WEIXIN:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_WEIXIN_CIRCLE:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_QQ:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_SINA:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * After this, all three share methods log and return until withContext supplies a new context.
     */
    public void clearContext(){
        context = null;
    }
}
