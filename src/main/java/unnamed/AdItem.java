/*
 * Holds one ad entry read from JSON through fastjson field annotations, and can warm Glide's cache
 * for its three images. preloadAsync hands preloadImages to MainThreadRunner.post, which then
 * issues three separate preload requests that share one options object.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvetor.business.utils.AppHelper;

public class AdItem {
    @JSONField(name = "img")
    public String img;
    @JSONField(name = "action")
    public String action;

    @JSONField(name = "subImg")
    public String subImg;

    @JSONField(name = "movieImg")
    public String movieImg;

    /**
     * The annotation fixes the JSON key, so renaming the field does not change parsing.
     */
    @JSONField(name = "erlouImgDispalyCondition")
    public int erlouImgDisplayCondition;

    public void preloadAsync() {
        MainThreadRunner.post(this::preloadImages);
    }

    private void preloadImages() {
        // IMMEDIATE priority puts these ahead of other queued loads, and DATA caching keeps the
        // fetched source bytes on disk for later display.
        RequestOptions requestOptions = new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(AppHelper.getApplication())
                .load(img)
                .apply(requestOptions)
                .preload();

        Glide.with(AppHelper.getApplication())
                .load(subImg)
                .apply(requestOptions)
                .preload();

        Glide.with(AppHelper.getApplication())
                .load(movieImg)
                .apply(requestOptions)
                .preload();
    }

    public static class Item extends ValueHolder {
    }
}
