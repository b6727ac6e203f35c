/*
 * Parses a JSON action string and compares a named field with a decoded action name. On a match it
 * starts, in a new task, the target activity class from AdConfigManager's config. It reports true
 * on any match, even when no config or target class is set. A different name, a parse failure or
 * an exception from startActivity leaves the result false, so another handler can try the action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONObject;

public class ActivityLaunchHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(action);
            String actionName = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (AdConfigManager.getConfig() != null && AdConfigManager.getConfig().getTargetActivityClass() != null) {
                    Intent intent = new Intent(context,AdConfigManager.getConfig().getTargetActivityClass());
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                handled = true;
            }
        }catch (Exception e) {
            // 解析或启动失败时视为未处理
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144461999L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }
}
