// Stand-in for Umeng share's media base class (com.umeng.socialize.media.BaseMediaObject): the thumbnail shared by
// images and web pages.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The text a share carries for this media (used by the UMShareAPI stand-in). */
    public abstract String toShareText();
}
