/*
 * Builds a bid request describing the current app and device, posts it as JSON to the ad host, and
 * hands the parsed reply or the error text to a caller-supplied NetCallback. getInstance returns
 * one shared client, created lazily through a holder class with the Android context taken from
 * AdConfigManager at that moment. requestBid fills a BidRequest from app utilities, Build fields,
 * screen and network state and device identifiers. It serializes the request with fastjson,
 * re-parses it into an org.json JSONObject for NetRequest, and returns without waiting. The reply
 * arrives through onBidResponse, which maps the JSON onto BidResponse, or through onBidError,
 * which passes on the Volley error message.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BidRequester extends BaseNetClient {
    public static BidRequester getInstance() {
        long enter = System.currentTimeMillis();
        BidRequester instance = InstanceHolder.INSTANCE;
        long exit = System.currentTimeMillis();
        if (exit - enter > 1689144463178L) {
            System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * The context is read from AdConfigManager only once, when the holder class first initializes,
     * so later context changes are not seen by this client.
     */
    private BidRequester() {
        super(AdConfigManager.getContext());
    }

    /**
     * The JVM initializes this class on its first use in getInstance, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class InstanceHolder {
        private static final BidRequester INSTANCE = new BidRequester();
    }

    /**
     * appId and sdkToken are copied in as given, and placementId becomes the single impression's
     * placement. The method returns once the request is handed to NetRequest, and listener is told
     * later through onBidResponse or onBidError.
     */
    public void requestBid(String appId, final String placementId,
                           String sdkToken, final NetCallback<BidResponse> listener) {
        long enter = System.currentTimeMillis();
        //构建bid请求，包括基础参数和各类信息；
        BidRequest bidRequest = new BidRequest();
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.placementId = placementId;
        impression.displayManagerVersion = ByteDecoder.decode(new byte[]{}, new byte[]{});
        impression.displayManager = ByteDecoder.decode(new byte[]{}, new byte[]{});
        impression.bidFloorCurrency = ByteDecoder.decode(new byte[]{}, new byte[]{});
        List<BidRequest.Impression> impressions = new ArrayList<>();
        impressions.add(impression);
        bidRequest.impressions = impressions;

        BidRequest.AppInfo appInfo = new BidRequest.AppInfo();
        appInfo.appId = appId;
        appInfo.appVersion = AppUtils.getAppVersionName();
        appInfo.bundle = AppUtils.getAppPackageName();
        // Orientation and deviceType are fixed at 1 rather than read from the device.
        appInfo.orientation = 1;
        appInfo.appName = AppUtils.getAppName();

        bidRequest.app = appInfo;

        BidRequest.DeviceInfo deviceInfo = new BidRequest.DeviceInfo();
        deviceInfo.userAgent = DeviceInfo.getWebUserAgent();
        deviceInfo.deviceType = 1;
        deviceInfo.brand = Build.BRAND;
        deviceInfo.make = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.os = ByteDecoder.decode(new byte[]{}, new byte[]{});
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        // height is the full screen height while width is the app-usable width from
        // getAppScreenWidth; screenHeight and screenWidth below both use full-screen values.
        deviceInfo.height = ScreenUtils.getScreenHeight();
        deviceInfo.width = ScreenUtils.getAppScreenWidth();
        deviceInfo.language = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The hash is compared first and then equals confirms it, as a string switch does. mccMnc
        // is set only when the operator name matches one of three ByteDecoder strings; otherwise
        // it stays null and is left out of the JSON.
        String sim = PhoneUtils.getSimOperatorByMnc();
        int simHash = sim.hashCode();
        if (simHash == 618596989 && sim.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            deviceInfo.mccMnc = ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (simHash == 618663094 && sim.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            deviceInfo.mccMnc = ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (simHash == 618558396 && sim.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            deviceInfo.mccMnc = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Maps the network type onto numeric codes: Ethernet 101, Wi-Fi 100, and 2G, 3G and 4G
        // their generation number. Any other type yields 0.
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                deviceInfo.connectionType = 101;
                break;
            case NETWORK_WIFI:
                deviceInfo.connectionType = 100;
                break;
            case NETWORK_2G:
                deviceInfo.connectionType = 2;
                break;
            case NETWORK_3G:
                deviceInfo.connectionType = 3;
                break;
            case NETWORK_4G:
                deviceInfo.connectionType = 4;
                break;
            default:
                deviceInfo.connectionType = 0;
                break;
        }
        // Each identifier is sent both as is and as its MD5 digest from Md5Utils.
        deviceInfo.imei = DeviceInfo.getImei(AdConfigManager.getContext());
        deviceInfo.imeiMd5 = Md5Utils.md5(deviceInfo.imei);
        deviceInfo.oaid = AdConfigManager.getIdentifierProvider().getOaid();
        deviceInfo.oaidMd5 = Md5Utils.md5(deviceInfo.oaid);
        deviceInfo.dpid = DeviceInfo.getUniqueId(AdConfigManager.getContext());
        deviceInfo.dpidMd5 = Md5Utils.md5(deviceInfo.dpid);
        deviceInfo.screenHeight = ScreenUtils.getScreenHeight();
        deviceInfo.screenWidth = ScreenUtils.getScreenWidth();

        bidRequest.device = deviceInfo;
        bidRequest.sdkToken = sdkToken;
        // The endpoint is the configured host joined with two path parts decoded by ByteDecoder.
        String url = NetUrlUtils.buildUrl(NetUrlUtils.getHost(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // fastjson applies the @JSONField names, and the string is then re-parsed into the
        // org.json type that json() takes. If that re-parse throws, the exception is dropped, no
        // request is sent and listener is never called.
        try {
            String json = JSON.toJSONString(bidRequest);
            JSONObject jsonObject = new JSONObject(json);
            NetRequest.requestBuilder(context).url(url)
                    .json(jsonObject)
                    .method(Request.Method.POST)
                    .success(response -> onBidResponse(listener, response))
                    .fail(error -> onBidError(listener, error))
                    .build().request();
        } catch (JSONException e) {
        }

        long exit = System.currentTimeMillis();
        if (exit - enter > 1689144463178L) {
            System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void onBidResponse(NetCallback<BidResponse> listener, JSONObject response) {
        long enter = System.currentTimeMillis();
        BidResponse bidResponse = JSON.parseObject(response.toString(), BidResponse.class);
        listener.onSuccess(bidResponse);
        long exit = System.currentTimeMillis();
        if (exit - enter > 1689144463178L) {
            System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error's message text is passed on, and getMessage can be null, so listener.onFail
     * may receive null.
     */
    private static void onBidError(NetCallback<BidResponse> listener, VolleyError error) {
        long enter = System.currentTimeMillis();
        listener.onFail(error.getMessage());
        long exit = System.currentTimeMillis();
        if (exit - enter > 1689144463178L) {
            System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null, so this client supplies no service name to BaseNetClient.
     */
    @Override
    protected String getServiceName() {
        long enter = System.currentTimeMillis();
        long exit = System.currentTimeMillis();
        if (exit - enter > 1689144463178L) {
            System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
