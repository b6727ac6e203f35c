/*
 * Forwards Android content-change notifications to one registered listener. A caller builds the
 * observer with a Handler, assigns a listener through setListener, and each onChange call hands
 * the changed Uri to that listener. The listener field is the only shared state and can be
 * replaced at any time.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.syvetor.vipgift.ByteDecoder;

public class MediaObserver extends ContentObserver {
    /**
     * Null until setListener is called, and while it is null every change is dropped.
     */
    private MediaChangeListener listener;

    /**
     * The handler sets the thread on which onChange is delivered.
     */
    public MediaObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long currentTimeMillis = System.currentTimeMillis();
        super.onChange(selfChange, uri);
        MediaChangeListener mediaChangeListener = this.listener;
        // Skips delivery when no listener is set or the change arrives without a Uri.
        if (!(mediaChangeListener == null || uri == null)) {
            mediaChangeListener.onUriChanged(selfChange, uri);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144462085L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    interface MediaChangeListener {
        void onUriChanged(boolean selfChange, Uri uri);
    }

    /**
     * Replaces any earlier listener, and passing null stops delivery.
     */
    public void setListener(MediaChangeListener mediaChangeListener) {
        long currentTimeMillis = System.currentTimeMillis();
        this.listener = mediaChangeListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144462085L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
