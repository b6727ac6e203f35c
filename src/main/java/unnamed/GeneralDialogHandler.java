/*
 * Parses a JSON action and checks that its name field equals a decoded action name and that it
 * carries a data object. It then asks the ISupportService from ServiceLocator to open a general
 * dialog. The dialog gets an int style, a url and a SceneAdPath built from two scene strings in
 * that data. The method returns true only after that call returns. A missing data object, a
 * different name or any exception gives false, and the exception is printed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONObject;

public class GeneralDialogHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) { // json数据统一解析
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(action);
            String actionName = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                JSONObject data = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (data != null) {
                    // optInt and optString give 0 and an empty string for missing keys, so a
                    // sparse data object still opens a dialog.
                    int style = data.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    String url = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    String adScene = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    String adScenePage = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    ServiceLocator.getService(ISupportService.class).LaunchGeneralDialog(context,style,url,new SceneAdPath(adScene,adScenePage));
                    handled = true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144461998L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }
}
