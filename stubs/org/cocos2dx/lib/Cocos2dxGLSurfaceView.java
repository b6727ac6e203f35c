// Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView). The engine is a host program
// and is not rebuilt: nothing is drawn and no game scene runs. The view owns the engine's GL thread, on which
// queueEvent runs its tasks in order and the engine's scripts run; the last view made is the engine's view.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static volatile Cocos2dxGLSurfaceView instance;

    private final HandlerThread glThread = new HandlerThread("GLThread");
    private final Handler glHandler;
    /** the scripts the engine was handed, in order */
    private final List<String> scripts = new CopyOnWriteArrayList<>();
    /** the events the engine was handed, in order */
    private final List<String> events = new CopyOnWriteArrayList<>();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // Tasks go to a plain HandlerThread, so they run with no renderer set; GLSurfaceView's own
        // queueEvent needs one.
        glHandler.post(runnable);
    }

    boolean isGLThread() {
        return Looper.myLooper() == glThread.getLooper();
    }

    public List<String> getScripts() {
        return scripts;
    }

    public List<String> getEvents() {
        return events;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        glThread.quitSafely();
        if (instance == this) {
            instance = null;
        }
    }
}
