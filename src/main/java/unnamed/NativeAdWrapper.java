/*
 * Decorates another NativeAdRender so that its root layout sits inside a NativeAdContainer. The
 * constructor puts the new container in the delegate root's old place in the view tree and nests
 * the root inside it. Every other accessor and setter forwards to the delegate, so views are still
 * found and changed in the original layout; getAdContainer alone returns the new container. Each
 * method also times its call and prints the elapsed milliseconds only past a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeAdWrapper implements NativeAdRender {

    /**
     * The wrapped render, which receives every view lookup and state change except the container
     * request.
     */
    protected final NativeAdRender delegate;

    /**
     * Created in the constructor with the root's context and made the root's direct parent.
     */
    protected final NativeAdContainer container;

    public NativeAdWrapper(NativeAdRender delegate) {
        this.delegate = delegate;
        // The delegate's container must already exist and be non-null here, because its context
        // and parent are read at once.
        ViewGroup rootView = delegate.getAdContainer();
        container = new NativeAdContainer(rootView.getContext());

        // 用 NativeAdContainer 替换原容器在父布局中的位置
        if(rootView.getParent()!=null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // The index and layout params are read before removal, so the container lands in the
            // same slot with the same size rules; a root at index 2 is replaced by the container
            // at index 2.
            int index = parent.indexOfChild(rootView);
            parent.removeView(rootView);
            parent.addView(container, index, rootView.getLayoutParams());
        }

        // When the root had no parent, only this nesting happens and the container stays detached
        // until the caller attaches it.
        container.addView(rootView);
    }

    @Override
    public TextView getTitleTextView() {
        long startTs = System.currentTimeMillis();
        TextView textView =  delegate.getTitleTextView();
        long elapsed = System.currentTimeMillis() - startTs;
        // The print runs only when the delegate call takes longer than this constant; the result
        // is returned unchanged either way.
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getAdTagImageView() {
        long startTs = System.currentTimeMillis();
        // The local is named textView, but it holds the delegate's ImageView, returned unchanged.
        ImageView textView =  delegate.getAdTagImageView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getDescriptionTextView() {
        long startTs = System.currentTimeMillis();
        TextView textView =  delegate.getDescriptionTextView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getButtonTextView() {
        long startTs = System.currentTimeMillis();
        TextView textView =  delegate.getButtonTextView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public View getClickView() {
        long startTs = System.currentTimeMillis();
        // The click view is still the delegate's own view, now a descendant of container.
        View textView =  delegate.getClickView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getIconImageView() {
        long startTs = System.currentTimeMillis();
        ImageView textView =  delegate.getIconImageView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public int getLayoutId() {
        long startTs = System.currentTimeMillis();
        // The layout id is the delegate's; the wrapper adds no layout id of its own.
        int textView =  delegate.getLayoutId();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public void setAdTagVisible(boolean b) {
        long startTs = System.currentTimeMillis();
         delegate.setAdTagVisible(b);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long startTs = System.currentTimeMillis();
        // This is an unchecked cast, so the caller's T decides the type. A T that
        // NativeAdContainer cannot be assigned to fails with ClassCastException at the caller's
        // assignment, not here.
        T textView =  (T)container;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getBannerImageView() {
        long startTs = System.currentTimeMillis();
        ImageView textView =  delegate.getBannerImageView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public Context getContext() {
        long startTs = System.currentTimeMillis();
        Context textView =  delegate.getContext();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ViewGroup getVideoContainer() {
        long startTs = System.currentTimeMillis();
        // The video container is the delegate's, inside the wrapped root, not the new container.
        ViewGroup textView =  delegate.getVideoContainer();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public void setCloseVisible(boolean b) {
        long startTs = System.currentTimeMillis();
         delegate.setCloseVisible(b);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public View getCloseView() {
        long startTs = System.currentTimeMillis();
        View textView =  delegate.getCloseView();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public void setClickEnabled(boolean b) {
        long startTs = System.currentTimeMillis();
         delegate.setClickEnabled(b);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setNativeAd(AbstractAdController<?> nativeAd) {
        long startTs = System.currentTimeMillis();
         // The wrapper keeps no reference to nativeAd; only the delegate receives it.
         delegate.setNativeAd(nativeAd);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144464058L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
