/*
 * Keeps one reusable Toast and shows new text only while that toast is not already on screen, so
 * repeated calls do not pile up toasts. Visibility is tracked through the toast view's attach and
 * detach events. When the toast has no view on Android 11 and later, Toast.Callback is used
 * instead. Both routes set and clear the shown flag.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.Toast;
import com.telmeno.core.adcore.core.AdConfigManager;

public class SingleToast implements View.OnAttachStateChangeListener {
    private final Toast toast;
    // true while the toast is showing (its view attached to a window)
    private boolean shown;
    private static SingleToast instance;

    private SingleToast(){
        // The toast is built once from the AdConfigManager context and reused for every message.
        toast = Toast.makeText(AdConfigManager.getContext(), "", Toast.LENGTH_SHORT);
        if (toast.getView() != null) {
            toast.getView().addOnAttachStateChangeListener(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // from Android 11 a text toast is drawn by the system and has no view: it reports its showing instead
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastShown() {
                    // Passing null works because neither handler reads the view argument.
                    onViewAttachedToWindow(null);
                }

                @Override
                public void onToastHidden() {
                    onViewDetachedFromWindow(null);
                }
            });
        }
    }

    public static SingleToast getInstance() {
        if (instance == null) {
            synchronized (SingleToast.class) {
                if (instance == null) {
                    instance = new SingleToast();
                }
            }
        }
        return instance;
    }


    public synchronized  void showOnce(String text){
        // Text passed while the toast is showing is dropped rather than queued or swapped in.
        if(!shown) {
            toast.setText(text);
            toast.show();
        }
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        AppLog.logInfo(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        shown = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AppLog.logInfo(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        shown = false;
    }
}
