// Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge). The engine is a host
// program and is not rebuilt: no script runs. Scripts and events handed to the game are recorded on the engine's
// view, and must come on its GL thread, as the engine requires. A game's call into Java is made as the engine's
// reflection bridge makes it: a static method of a class named in JNI form, with string arguments, called on the
// GL thread, its value handed back to the script.
package org.cocos2dx.lib;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class Cocos2dxJavascriptJavaBridge {

    private Cocos2dxJavascriptJavaBridge() {
    }

    /** runs a script in the game */
    public static int evalString(String script) {
        engineOnGlThread().getScripts().add(script);
        return 1;
    }

    /** fires a named event at the game's scripts */
    public static void dispatchEvent(String event) {
        engineOnGlThread().getEvents().add(event);
    }

    private static Cocos2dxGLSurfaceView engineOnGlThread() {
        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if (view == null || !view.isGLThread()) {
            throw new IllegalStateException("the engine runs scripts on its GL thread only");
        }
        return view;
    }

    /** a game script's call of a static Java method, e.g. ("com/example/Bridge", "call", "a", "b") */
    public static String callStaticMethod(String className, String methodName, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = Class.forName(className.replace('/', '.')).getMethod(methodName, types);
        FutureTask<Object> call = new FutureTask<>(() -> method.invoke(null, (Object[]) args));
        Cocos2dxGLSurfaceView.getInstance().queueEvent(call);
        Object value = call.get(10, TimeUnit.SECONDS);
        return value == null ? null : value.toString();
    }
}
