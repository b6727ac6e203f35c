package unnamed;

import android.view.View;
import android.widget.Toast;
import com.telmeno.core.adcore.core.AdConfigManager;

public class SingleToast implements View.OnAttachStateChangeListener {
    private final Toast toast;
    // true while the toast view is attached to a window
    private boolean shown;
    private static SingleToast instance;

    private SingleToast(){
        toast = Toast.makeText(AdConfigManager.getContext(), "", Toast.LENGTH_SHORT);
        toast.getView().addOnAttachStateChangeListener(this);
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
        if(!shown) {
            shown = true;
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
