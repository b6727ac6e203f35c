/*
 * Turns a JSON action into a web view launch. When the name field matches a decoded action name
 * and a data object is present, it copies many data fields into Intent extras under decoded keys
 * and starts the activity in a new task. The int style picks the activity class: 1 maps to
 * CommonWebViewStyle1Activity and every other value to CommonWebViewActivity. It also adds a
 * statistics url built from the page url and the ad scene, and lets ActionRouter add payload and
 * url extras. It returns true only after startActivity returns; any exception is printed and gives
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsHelper;

import org.json.JSONObject;

public class WebViewJumpHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) { // json数据统一解析
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(action);
            String actionName = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // data is read before the name check, so a missing data object fails the match instead
            // of causing a null dereference later.
            JSONObject data = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{})) && data != null) {
                // optInt gives 0 when style is absent, so such an action opens
                // CommonWebViewActivity.
                int style = data.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent();
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), style);
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                String url = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), url);
                // Each optBoolean passes its own default, so a missing flag yields true for some
                // extras below and false for others; keep each default as it is when editing a
                // line.
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true));
                // The two scene strings go both into their own extras and into the SceneAdPath for
                // the statistics url, so they are read once and reused.
                String adScene = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                String adScenePage = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), adScene);
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), adScenePage);
                // buildStatisticsUrl combines the page url with the scene path; the result becomes
                // the value of the next extra.
                String clickReportScene = StatisticsHelper.buildStatisticsUrl(url, new SceneAdPath(adScene, adScenePage));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), clickReportScene);
                // NEW_TASK is needed to start an activity from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This optBoolean has no explicit default, so a missing key gives false.
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                // ActionRouter adds extras taken from the whole data object and from the url, on
                // top of the named fields above.
                ActionRouter.putPayloadExtra(intent, data);
                ActionRouter.putStringExtras(intent, ByteDecoder.decode(new byte[]{}, new byte[]{}), url);
                // Style 1 also puts two boolean extras set to false, after all the shared extras
                // are in place.
                if (style == 1){
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
                    intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
                }else {
                    data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setClass(context, CommonWebViewActivity.class);
                }
                // handled is set only after startActivity returns, so a launch that throws reports
                // false.
                context.startActivity(intent);
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The elapsed milliseconds are printed with a decoded suffix only when they exceed the
        // constant threshold.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144461998L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }
}
