// Stand-in for DSBridge's WebView (wendu.dsbridge.DWebView): a WebView whose page calls the methods of the object set
// with setJavascriptInterface through the JS object "_dsbridge": call(method, args) where args is JSON
// {"data": {...}, "_dscbstub": "callbackName"}. A method (JSONObject) answers at once (its value as text); with a
// callback name, a method (JSONObject, CompletionHandler) answers later by calling window[callbackName](value).
// Only methods marked @JavascriptInterface can be called.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String CALLBACK_KEY = "_dscbstub";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object javascriptInterface;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private String dispatch(String methodName, String argsJson) {
        Object target = javascriptInterface;
        if (target == null) {
            Log.w(TAG, "no javascript interface for " + methodName);
            return "";
        }
        try {
            JSONObject args = new JSONObject(argsJson == null || argsJson.isEmpty() ? "{}" : argsJson);
            JSONObject data = args.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            String callback = args.optString(CALLBACK_KEY, "");
            if (!callback.isEmpty()) {
                Method async = findMethod(target, methodName, JSONObject.class, CompletionHandler.class);
                if (async != null) {
                    async.invoke(target, data, new JsCallback(callback));
                    return "";
                }
            }
            Method sync = findMethod(target, methodName, JSONObject.class);
            if (sync == null) {
                Log.w(TAG, "no @JavascriptInterface method " + methodName);
                return "";
            }
            Object result = sync.invoke(target, data);
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName + " failed", e);
            return "";
        }
    }

    private static Method findMethod(Object target, String name, Class<?>... types) {
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The object the page sees as "_dsbridge". */
    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            return dispatch(methodName, argsJson);
        }
    }

    /** Answers one async call by calling the page's callback function; the last answer deletes it. */
    private class JsCallback implements CompletionHandler<Object> {
        private final String callbackName;

        JsCallback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            String text = value == null ? "" : value.toString();
            try {
                text = URLEncoder.encode(text, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            evaluateJavascript("try{window." + callbackName + "(decodeURIComponent(\"" + text + "\"));"
                    + (done ? "delete window." + callbackName + ";" : "") + "}catch(e){}");
        }
    }
}
