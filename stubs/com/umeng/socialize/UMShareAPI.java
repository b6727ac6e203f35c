// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), a share and sign-in service: a share goes to the
// platform's app as a plain send intent when that app is installed, else fails; a sign-in answers with a plain code.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        SHARE_MEDIA platform = action.getPlatform();
        listener.onStart(platform);
        if (platform == null || !isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException("share platform not installed: " + platform));
            return;
        }
        ShareContent content = action.getShareContent();
        String text = content.mMedia != null ? content.mMedia.toShareText() : content.mText;
        // Only text goes, by a plain send intent, with success reported at once; Umeng hands the
        // media to the platform's SDK and reports its answer.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setPackage(platform.getAppPackage())
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        activity.startActivity(send);
        listener.onResult(platform);
    }

    /** Results of a platform's app come back here; this stand-in answers each share at once, so none is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The page that shared is gone: nothing of it is kept. */
    public void release() {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = new HashMap<>();
        // A random code comes back at once, with no sign-in; Umeng's getPlatformInfo asks the
        // platform for the user's profile.
        data.put("code", "auth-" + UUID.randomUUID());
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
    }
}
