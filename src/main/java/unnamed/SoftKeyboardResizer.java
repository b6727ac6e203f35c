/*
 * Shrinks an activity's content child to the visible window area while the soft keyboard is up,
 * and restores it afterwards. The constructor takes the FrameLayout behind android.R.id.content
 * and its first child. It registers a global layout listener that calls adjustContentHeight on
 * each layout pass; detach removes that listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.vipgift.ByteDecoder;

public class SoftKeyboardResizer {
    private final FrameLayout contentView;
    private View childView;
    /**
     * Starts at zero, so the first layout pass with a nonzero visible height always adjusts.
     */
    private int previousHeight;
    private FrameLayout.LayoutParams contentParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    /**
     * The content view must be a FrameLayout with at least one child whose layout params are
     * FrameLayout.LayoutParams; otherwise a cast or null error is thrown here.
     */
    public SoftKeyboardResizer(Activity activity) {
        this.contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        this.childView = contentView.getChildAt(0);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long t1 = System.currentTimeMillis();
                adjustContentHeight();
                print(t1);
            }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        contentParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
    }


    private void adjustContentHeight() {
        long t1 = System.currentTimeMillis();
        int displayHeight = getVisibleHeight();
        // Comparing with the last visible height keeps the requestLayout below from looping,
        // because the next pass sees the same height and changes nothing.
        if (displayHeight != previousHeight) {
            int totalContentHeight = contentView.getMeasuredHeight();
            // With content 2000 px and visible 1200, the keyboard height of 800 exceeds 500, so
            // the child gets 1200 px, plus the status bar on KitKat and up; visible 1900 gives
            // 100, which restores the full 2000.
            int keyboardHeight = totalContentHeight - displayHeight;
            // 软键盘弹出，一般可见区域会小于总区域的 3/4
            if (keyboardHeight > (totalContentHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 加上状态栏的高度
                    contentParams.height = totalContentHeight - keyboardHeight + StatusBarUtils.getStatusBarHeight(contentView.getResources());
                } else {
                    contentParams.height = totalContentHeight - keyboardHeight;
                }
            } else {
                contentParams.height = totalContentHeight;
            }
            // 重新布局
            childView.requestLayout();
            this.previousHeight = displayHeight;
        }
        print(t1);
    }


    private int getVisibleHeight() {
        long t1 = System.currentTimeMillis();
        Rect visibleRect = new Rect();
        childView.getWindowVisibleDisplayFrame(visibleRect);
        int h = visibleRect.bottom - visibleRect.top;
        print(t1);
        return h;
    }

    /**
     * Clearing the listener makes later calls do nothing, and the child keeps whatever height was
     * last set.
     */
    public void detach() {
        long t1 = System.currentTimeMillis();
        if (layoutListener != null && childView != null) {
            childView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        print(t1);
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462013L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
