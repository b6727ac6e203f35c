/*
 * Builds a GDT server-to-server bidding request from app, screen, network and device data, posts
 * it as a protobuf message and hands the parsed response or the error to a NetCallback. requestBid
 * assembles the Req and sets POST and a URL made from NetHelper's host and two decoded path parts.
 * It wires onBidResponse and onBidError as the listeners before calling execute. The success path
 * logs the response as JSON and then calls onSuccess; the error path passes only the error message
 * to onFail. One shared instance lives in InstanceHolder, and each method except the constructor
 * wraps its work in the same elapsed-time check.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetHelper;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

/**
 * 广告竞价请求客户端
 */
public final class GdtBiddingClient extends com.telmeno.core.base.net.BaseNetController {

    /**
     * Private, so the only instance is the one InstanceHolder creates. The context handed to the
     * base controller is whatever AdConfigManager returns when InstanceHolder is first
     * initialized, which happens on the first getInstance call.
     */
    private GdtBiddingClient() {
        // 传入应用上下文
        super(AdConfigManager.getContext());
    }

    /**
     * 发起竞价请求
     */
    public final void requestBid(String appId, String adPoId, String buyerId, NetCallback<GDTS2SBiddingBean.Resp> callback) {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 获取网络连接类型
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Network types map to codes: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. No branch produces 3.
        // Any type not listed here, such as an unknown or absent network, keeps the default 0,
        // while a device on Wi-Fi sends 2.
        int connectionType = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            // The order of these checks does not matter, since each branch compares against one
            // distinct enum value.
            connectionType = 6;
        }

        // 构造扩展信息对象
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(com.telmeno.core.base.utils.StringUtils.nullToEmpty(buyerId))
                .build();
        // 构造应用信息对象
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(com.telmeno.core.base.utils.StringUtils.nullToEmpty(appId))
                .setBundle(com.telmeno.core.base.utils.StringUtils.nullToEmpty(AppUtils.getAppPackageName()))
                .setName(com.telmeno.core.base.utils.StringUtils.nullToEmpty(AppUtils.getAppName()))
                .build();

        // 构造广告请求信息对象
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setTagid(com.telmeno.core.base.utils.StringUtils.nullToEmpty(adPoId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // 构造设备信息对象
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(com.telmeno.core.base.utils.StringUtils.nullToEmpty(DeviceInfo.getWebUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(com.telmeno.core.base.utils.StringUtils.nullToEmpty(DeviceInfo.getImei(AdConfigManager.getContext())))
                .setMake(com.telmeno.core.base.utils.StringUtils.nullToEmpty(Build.MANUFACTURER))
                .setModel(com.telmeno.core.base.utils.StringUtils.nullToEmpty(Build.MODEL))
                .setOsv(com.telmeno.core.base.utils.StringUtils.nullToEmpty(Build.VERSION.RELEASE))
                .setOs(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setDevicetype(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setLanguage(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(com.telmeno.core.base.utils.StringUtils.nullToEmpty(AdConfigManager.getParams().getOaid()))
                        .setAndroidId(com.telmeno.core.base.utils.StringUtils.nullToEmpty(NetHelper.getAndroidId(AdConfigManager.getContext())))
                        .build())
                .build();

        // 构造请求对象
        GDTS2SBiddingBean.Req biddingRequest = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();

        // 创建protobuf请求并执行
        ProtoRequest request =
                (ProtoRequest) ProtoRequest.builder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                        .setRequestMessage(biddingRequest)
                        .setUrl(NetHelper.getUrl(
                                NetHelper.getHost(),
                                ByteDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteDecoder.decode(new byte[]{}, new byte[]{})))
                        // 请求方式：POST
                        .setMethod(Request.Method.POST)
                        .setSuccessListener(resp -> onBidResponse(callback, resp))
                        .setErrorListener(e -> onBidError(callback, e))
                        .build();
        // 执行请求
        request.execute();

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464059L;
        // Prints the elapsed milliseconds followed by a decoded suffix, but only when takeTime
        // exceeds maxTime. The measured span covers building the request and the execute call.
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 成功回调
     */
    private static void onBidResponse(NetCallback callback, GDTS2SBiddingBean.Resp response) {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 输出响应日志
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
        // 执行回调
        callback.onSuccess(response);

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464059L;
        // The measured span includes the caller's onSuccess, so slow work in the callback counts
        // toward takeTime. The response is logged before the callback runs, so it is logged even
        // if onSuccess throws.
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 错误回调
     */
    private static void onBidError(NetCallback callback, VolleyError error) {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 执行回调
        callback.onFail(error.getMessage());

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464059L;
        // The span covers the caller's onFail, which receives error.getMessage() unchanged, so
        // callers can get a null message when the VolleyError carries none. No other error detail,
        // such as a status, is passed on.
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Overrides the base controller's tag hook. It runs only the shared timing check and then
     * returns null, so this class supplies no request tag.
     */
    @Override
    protected String getRequestTag() {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464059L;
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return null;
    }

    /**
     * 获取单例
     */
    public static GdtBiddingClient getInstance() {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // The holder idiom gives lazy, thread-safe creation: the JVM initializes InstanceHolder
        // once on first access, so concurrent first calls all receive the same instance without
        // any locking in this method.
        GdtBiddingClient result;

        // 执行逻辑，获取单例
        result = GdtBiddingClient.InstanceHolder.INSTANCE;

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464059L;
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The same object is returned on every call; only the timing branch can add output.
        return result;
    }

    /**
     * 单例持有类
     */
    private static class InstanceHolder {
        /**
         * Created during InstanceHolder's class initialization, which runs the private constructor
         * once.
         */
        private static final GdtBiddingClient INSTANCE = new GdtBiddingClient();
    }
}
