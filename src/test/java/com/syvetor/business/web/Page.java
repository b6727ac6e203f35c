/*
 * Lets a test act as the script of the app's main web page. Calls go by reflection straight to the
 * object DSBridge registered as _dsbridge, and the app's answers are read back from the scripts
 * PageScripts recorded on the WebView. Synchronous calls return the method's value. Asynchronous
 * ones get a numbered callback name and collect every answer the app sends to window.<callback>.
 * Answers often come from other threads, so idle and await run the main looper until posted work
 * has reached the page.
 */
package com.syvetor.business.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.syvetor.business.view.QuanWebView;
import com.syvetor.main.MainActivity;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.GameConfig;
import wendu.dsbridge.DWebView;

/**
 * A web page of the running app as its script sees it: it calls the app's bridge by method name through DSBridge's
 * JS object, the way a page's dsBridge.call does, and reads the answers the app sends back into the page.
 * Argument keys are hidden names (empty in this copy): a page's arguments all stand under that one key.
 */
final class Page {

    /**
     * Whatever ByteDecoder.decode returns for the two arrays; args and adItem put their values
     * under it.
     */
    static final String KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Matches a script such as window.cb1(decodeURIComponent("…")); group 1 is the callback name
     * and group 2 the still-encoded answer, taken lazily up to the first closing quote.
     */
    private static final Pattern ANSWER = Pattern.compile("window\\.(\\w+)\\(decodeURIComponent\\(\"(.*?)\"\\)\\);");
    /**
     * Static, so callback names stay unique across every Page in the run: cb1, cb2 and so on.
     */
    private static int calls;

    final DWebView webView;

    Page(DWebView webView) {
        this.webView = webView;
    }

    /** the app started from its launcher, on the main page, showing the web page its config names */
    static Page mainPage(BackendServer server) throws Exception {
        AppStarter starter = new AppStarter(true);
        MainActivity main = (MainActivity) starter.start(starter.launchIntent());
        GameConfig config = new GameConfig();
        config.gamePageUrl = server.getBaseUrl() + "/h5/main";
        // onLoaded is handed a config naming the server's /h5/main page, so the web view loads
        // from the local server.
        main.onLoaded(config);
        QuanWebView page = main.findViewById(com.syvetor.main.R.id.web_quan_webview);
        // Fails at once if no web page is visible, rather than letting later calls find no bridge.
        if (page.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the main page shows no web page");
        }
        return new Page((DWebView) page.getWebView());
    }

    static JSONObject args(Object value) throws Exception {
        return new JSONObject().put(KEY, value);
    }

    /** an answer that holds one value under the hidden key */
    static String answer(Object value) {
        try {
            return args(value).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Activity activity() {
        return (Activity) webView.getContext();
    }

    /** a call answered at once: the method's value as text */
    String call(String method, JSONObject args) throws Exception {
        // The bridge takes arguments wrapped as {"data": args}; with no _dscbstub, the answer is
        // the call's return value.
        return bridge(method, new JSONObject().put("data", args));
    }

    /** a call answered later, through a callback */
    Answers callAsync(String method, JSONObject args) throws Exception {
        Answers answers = new Answers("cb" + (++calls));
        // _dscbstub names the callback the app answers through, so each answer shows up as a
        // window.<callback> script.
        bridge(method, new JSONObject().put("data", args).put("_dscbstub", answers.callback));
        return answers;
    }

    /** every script the app ran in the page, including the events it pushes */
    List<String> scripts() {
        // Returns a copy, so scripts added later don't change a list the caller is iterating.
        return new ArrayList<>(((PageScripts) Shadow.extract(webView)).scripts);
    }

    /** the addresses the page was loaded from by POST */
    List<String> posted() {
        return ((PageScripts) Shadow.extract(webView)).posted;
    }

    private String bridge(String method, JSONObject args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The bridge's call(String, String) is looked up on its runtime class; setAccessible lets
        // the invoke go through even if that class isn't public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String value = (String) call.invoke(bridge, method, args.toString());
        // Runs what the call posted to the main looper before the value is handed back.
        idle();
        return value;
    }

    /** the answers that reached the page through one callback, in order */
    final class Answers {
        final String callback;

        Answers(String callback) {
            this.callback = callback;
        }

        List<String> list() {
            idle();
            List<String> answers = new ArrayList<>();
            for (String script : scripts()) {
                Matcher m = ANSWER.matcher(script);
                // find() lets the pattern sit anywhere in a longer script; answers to other
                // callbacks are skipped.
                if (m.find() && m.group(1).equals(callback)) {
                    // Decoded as UTF-8, so percent-encoded non-ASCII text comes back as written.
                    answers.add(URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
                }
            }
            return answers;
        }

        /** waits for this many answers (the back-end and the app's threads answer on their own) */
        List<String> await(int count) throws InterruptedException {
            // list() idles the looper each time, so the wait also runs the work that produces the
            // answers.
            Page.await(() -> list().size() >= count);
            return list();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the condition holds, at most 10 s */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike AppUpdateTest.waitFor, this doesn't fail on timeout; callers check the result.
        // Each round advances the looper's clock 10 ms, so delayed posts come due, and a final
        // idle runs whatever is left queued.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    /** an ad position's config item for the app's own ad sources (named by the hidden name) */
    static JSONObject adItem(String adId, int adType) throws Exception {
        // Only the id and the type vary; priority 1, property 0 and a 3000 bestWaiting are fixed
        // for every item.
        return new JSONObject().put("sourceType", KEY).put("adId", adId).put("adType", adType)
                .put("priority", 1).put("property", 0).put("bestWaiting", 3000);
    }

    /** an app installed on the device, with a launcher activity */
    static void installApp(String packageName) {
        // The activity is named packageName + ".Main"; its MAIN/LAUNCHER filter lets
        // launcher-intent lookups for the package find it.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** the activity the app started last */
    static Intent nextStarted() {
        // Each call takes one started intent off Robolectric's queue, and returns null once none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
