/*
 * Dispatches calls by name, through reflection, to an object bound statically together with a GL
 * surface view. call looks up a method declared on that object's own class that takes a
 * JSONObject, plus a CompletionHandler when a callback id is given, and invokes it. Async results
 * are URL-encoded, formatted into a script with the callback id and queued on the GL thread for
 * the cocos service to evaluate. bindBridge must come before call; after recycle, call returns an
 * empty string.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {

    private static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static Object sCocosBridgeObj;
    private static GLSurfaceView sCocos2dxGLSurfaceView;

    public static void bindBridge(Object object, GLSurfaceView cocos2dxGLSurfaceView) {
        sCocosBridgeObj = object;
        sCocos2dxGLSurfaceView = cocos2dxGLSurfaceView;
    }

    public static String call(String method, String argStr, String callbackId) {
        // Nothing is bound or no method is named, so an empty result is returned.
        if (sCocosBridgeObj == null || TextUtils.isEmpty(method)) {
            return "";
        }
        Class<?> cls = sCocosBridgeObj.getClass();
        try {
            // 两类调用：
            // 1. 带callback的异步api
            // 2. 不带callback的同步api
            boolean isAsync = !TextUtils.isEmpty(callbackId);

            // A null or malformed argStr throws here, and the outer catch returns an empty string.
            JSONObject arg = new JSONObject(argStr);
            Method jsMethod;

            if (isAsync) {
                try {
                    jsMethod = cls.getDeclaredMethod(method, JSONObject.class, CompletionHandler.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to the one-argument method when no two-argument one exists; the
                    // callback id is then never answered.
                    isAsync = false;
                    jsMethod = cls.getDeclaredMethod(method, JSONObject.class);
                }
            } else {
                // getDeclaredMethod sees only methods declared on that exact class, not inherited
                // ones; a missing one throws and yields an empty result.
                jsMethod = cls.getDeclaredMethod(method, JSONObject.class);
            }
            // Lets private handler methods be invoked as well.
            jsMethod.setAccessible(true);

            Object result;
            if (isAsync) {
                result = jsMethod.invoke(sCocosBridgeObj, arg, new CompletionHandler<String>() {
                    @Override
                    public void complete(String retValue) {
                        // complete and setProgressData both go out through the same callback id;
                        // the no-argument complete sends an empty value.
                        dispatchCallback(retValue, true);
                    }

                    @Override
                    public void complete() {
                        dispatchCallback("", true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        dispatchCallback(value, false);
                    }

                    private void dispatchCallback(String rst, boolean end) {
                        try {
                            // A null value is sent as an empty string.
                            String retValue = rst == null ? "" : rst;

                            // URL-encodes the value so it can be embedded in script text, then
                            // rewrites one substring of the encoding.
                            retValue = URLEncoder.encode(retValue, ByteDecoder.decode(new byte[]{}, new byte[]{}))
                                    .replaceAll(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                                            ByteDecoder.decode(new byte[]{}, new byte[]{}));

                            String cocosFunction = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                                    callbackId, retValue);


                            if (sCocos2dxGLSurfaceView != null) {
                                // The script runs on the GL thread via queueEvent; nothing is sent
                                // when no view is bound.
                                sCocos2dxGLSurfaceView.queueEvent(() -> evaluateScript(cocosFunction));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void evaluateScript(String bundle) {
                        ServiceRouter.getInstance().getCocosService().evaluateScript(bundle);
                    }
                });
            } else {
                result = jsMethod.invoke(sCocosBridgeObj, arg);
            }

            // Sync and async calls both return the invoked method's result as text, with null
            // turned into an empty string.
            return (result == null ? "" : result).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void recycle() {
        // Drops both static references so the object and the view can be released.
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }

}
