/*
 * Lets callers reach a game page's host Activity, resources, GL surface and feed ad container,
 * post work to its threads, and toggle back handling, ad visibility and resume/pause callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.syvetor.business.view.FeedAdContainerView;

public interface CocosGamePage {

    void enableOnBackPressed(boolean enable);

    void post(Runnable runnable);

    FeedAdContainerView getFeedAdContainer();

    void callbackWhenResumAndPause(boolean enable);

    void setAdVisible(boolean visible);

    void removeCallback(Runnable runnable);

    GLSurfaceView getGLSurfaceView();

    /** 在引擎的 GL 线程执行 */
    void runOnGlThread(Runnable runnable);

    Activity getActivity();

    Resources getResources();

}
