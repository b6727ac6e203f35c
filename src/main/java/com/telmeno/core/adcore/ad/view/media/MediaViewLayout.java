/*
 * A frame layout whose only child is a full-width, wrap-height container that ad networks fill
 * with video or images, so a renderer can place one view in its video slot.
 */
package com.telmeno.core.adcore.ad.view.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 原生广告的媒体视图: 联盟把视频或图片放进它的媒体容器, 渲染器把它放进广告布局的视频位置
 */
public class MediaViewLayout extends FrameLayout {
    private final FrameLayout mediaContainer;

    public MediaViewLayout(Context context) {
        super(context);
        mediaContainer = new FrameLayout(context);
        addView(mediaContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getMediaContainer() {
        return mediaContainer;
    }
}
