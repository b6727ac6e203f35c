/*
 * Shows a loading dialog with a spinner and, optionally, an image loaded with Glide from a URL.
 * The URL is stored first and read each time the dialog starts.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;

/**
 * 加载框: 转圈进度, 可带一张图片
 */
public class LoadingV2Dialog extends LayoutDialog {

    private String imageUrl;

    public LoadingV2Dialog(Activity activity) {
        super(activity, R.layout.business_loading_v2_dialog);
    }

    /**
     * Takes effect only if called before show(), because the image is loaded in onStart.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageView imageView = contentView.findViewById(R.id.loading_image);
        // When the URL is null or empty, no load is started and the image view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView).load(imageUrl).into(imageView);
        }
    }
}
