/*
 * Holds the Application passed to init and returns it from both getters. The getters are final, so
 * subclasses can only change init.
 */
package unnamed;

import static com.syvetor.vipgift.ByteDecoder.decode;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplicationDelegate implements ApplicationDelegate {
    /**
     * Null until init runs, so both getters return null before then.
     */
    protected Application mApplication;

    @Override
    public void init(Application app) {
        long _functionStart = System.currentTimeMillis();
        mApplication = app;
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461717L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final Application getApplication() {
        long _functionStart = System.currentTimeMillis();
        Application result = mApplication;
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461718L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public final Context getApplicationContext() {
        long _functionStart = System.currentTimeMillis();
        // Returns the same stored Application, typed as Context, rather than calling
        // getApplicationContext on it.
        Application result = mApplication;
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461718L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
