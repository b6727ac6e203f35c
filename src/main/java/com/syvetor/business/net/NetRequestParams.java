/*
 * Builds the common request parameters, endpoint prefixes and signing strings used by network
 * calls. A global flag selects between two modes: when on, values come from saved preferences, a
 * property store or the configured host; when off, they come from fixed config keys, the Android
 * ID or NetConfig's base URL. buildParamsWithFlags fills a JSON object with device, app, account
 * and locale fields, then adds a lower-cased digest over the product id, device id and the same
 * timestamp stored in the object. The sign helpers join a prefix, a payload, separators and the
 * current time into one string, and the wrap helpers nest data inside an envelope holding mode
 * fields.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.orderjson.OrderJSONObject;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.base.utils.DigestUtil;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigKeys;
import unnamed.AppInfoProvider;
import unnamed.DeviceInfoUtils;
import unnamed.FontScaleManager;
import unnamed.GlobalFlag;
import unnamed.ServiceRouter;

/**
 * 网络请求参数
 */
public class NetRequestParams {
    public static int getConfigVersion() {
        // With the flag off, the compiled-in config version is returned; with it on, the value
        // saved in preferences.
        if (!GlobalFlag.getEnabled()) {
            return AppConfigKeys.configVersion;
        }
        return AppPrefsManager.getInstance().getSavedInt();
    }

    public static String getDefaultCode(Context context) {
        // The context is not read; the result depends only on the global flag through
        // getChannelId.
        return getChannelId(GlobalFlag.getEnabled());
    }

    public static String signWithDeviceId(int requestId, String deviceId, boolean isFirst) {
        // The prefix is the channel id, meaning the configured host or NetConfig's base URL.
        return signWithPrefix(requestId, deviceId, getChannelId(isFirst), isFirst);
    }

    public static String signWithToken(int requestId, String token, boolean isFirst) {
        // The prefix comes from getCarrierCode, which maps the host to one of three values when
        // isFirst is set.
        return signWithPrefix(requestId, token, getCarrierCode(isFirst), isFirst);
    }

    public static String signWithChannel(int requestId, String channel, boolean isFirst) {
        // The prefix comes from getDefaultToken, which ignores isFirst, so only the mode digit
        // below depends on the flag.
        return signWithPrefix(requestId, channel, getDefaultToken(isFirst), isFirst);
    }

    public static String signWithPrefix(int requestId, String payload, String prefix, boolean isFirst) {
        StringBuilder builder = new StringBuilder();
        // Parts in order: prefix, payload, two decoded separators, requestId, a separator, 0 when
        // isFirst else 1, a separator, a literal 0, a separator, and the current millis. For
        // example, requestId 7 with isFirst false puts 7, then 1, then 0 before the timestamp.
        builder.append(prefix)
                .append(payload)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(requestId)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(isFirst ? 0 : 1)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(0)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(System.currentTimeMillis());
        return builder.toString();
    }

    public static String signWithAccount(String accountId, String payload, boolean isFirst) {
        // accountId is passed as signRaw's payload and the caller's payload as its suffix, so the
        // caller's payload ends up ahead of the account id in the string.
        return signRaw(getChannelId(isFirst), accountId, payload, isFirst);
    }

    public static  String signRaw(String prefix, String payload, String suffix, boolean isFirst) {
        StringBuilder builder = new StringBuilder();
        // The suffix is appended before the payload. Unlike signWithPrefix there is no request id,
        // only the mode digit, a literal 0 and the time.
        builder.append(prefix)
                .append(suffix)
                .append(payload)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(isFirst ? 0 : 1)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(0)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(System.currentTimeMillis());
        return builder.toString();
    }

    public static String getAccountId() {
        IAccountService iAccountService = ServiceRouter.getInstance().getAccountService();
        // Returns null when ServiceRouter has no account service.
        if (iAccountService != null) {
            return iAccountService.getAccountId();
        }
        return null;
    }

    public static String getAccountExtra(Context context) {
        IAccountService iAccountService = ServiceRouter.getInstance().getAccountService();
        return null;
    }

    public static String getAccountExtraTwo(Context context) {
        IAccountService iAccountService = ServiceRouter.getInstance().getAccountService();
        return null;
    }

    public static JSONObject buildBaseParams(Context context) {
        return buildParams(context, false);
    }

    public static JSONObject buildParams(Context context, boolean addImei) {
        boolean returnImei = true;
        return buildParamsWithFlags(context, addImei, returnImei);
    }

    public static JSONObject buildParamsWithFlags(Context context, boolean addImei, boolean returnImei) {
        JSONObject obj = new JSONObject();
        // With a null context the empty object is returned.
        if (context != null) {
            try {
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getConfigVersion());
                // The plain device id is added only when both flags are set; with returnImei
                // alone, only the encrypted form below is added.
                if (addImei && returnImei) {
                    obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getDeviceImei(context));
                }
                if (returnImei) {
                    try {
                        // If AES encryption throws, the same key gets the plain device id instead,
                        // so this field is present whenever returnImei is true.
                        obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AESUtils.encrypt(getDeviceImei(context)));
                    } catch (Exception e) {
                        obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getDeviceImei(context));
                    }
                }
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AppPackageUtils.getVersionName(context, context.getPackageName()));
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AppPackageUtils.getVersionCode(context, context.getPackageName()));
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AppInfoProvider.getChannel(context));
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ServiceRouter.getInstance().getAccountService().getId());
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                // These four keys always get the fixed value -1.
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AppConfigKeys.productId);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getTimeZoneName());
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getTimeZoneId());
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getScreenSize(context));
                // Each extra is looked up twice, once for the null check and once for the value;
                // its key is added only when the value is non-null.
                if (getAccountExtraTwo(context) != null) {
                    obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getAccountExtraTwo(context));
                }
                if (getAccountExtra(context) != null) {
                    obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getAccountExtra(context));
                }
                // getAccountId can return null; org.json's put with a null value removes the key
                // rather than storing null.
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getAccountId());
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getNetworkType(context));
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getCachedChannel(context));
                MdidInfo mdid = SceneAdSdk.getMdidInfo();
                // The OAID and CDID fields are added separately, each only when the SDK returned
                // info and that id is non-null.
                if (mdid != null) {
                    if (mdid.getOaid() != null) {
                        obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), mdid.getOaid());
                    }
                    if (mdid.getCdid() != null) {
                        obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), mdid.getCdid());
                    }
                }
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), FontScaleManager.getInstance().getScaleValue(AppHelper.getApplication().getResources()));
                // The clock is read once so that the stored field and the digest input carry
                // exactly the same timestamp.
                long currentTimeMillis = System.currentTimeMillis();
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), currentTimeMillis);

                StringBuilder builder = new StringBuilder();
                // Digest input order: a decoded piece, productId, a decoded piece, the device id
                // (only when returnImei), a decoded piece, the timestamp, and two decoded pieces.
                builder.append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(AppConfigKeys.productId)
                        .append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (returnImei) {
                    builder.append(getDeviceImei(context));
                }
                builder.append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(currentTimeMillis)
                        .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerCase = DigestUtil.digest(builder.toString()).toLowerCase();
                obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), lowerCase);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return obj;
    }

    public static String getDeviceImei(Context context) {
        // Flag off: the Android ID is used directly. Flag on: the stored property is tried first,
        // and the Android ID is used when that property is null or empty.
        if (!GlobalFlag.getEnabled()) {
            return DeviceInfo.getAndroidId(context);
        }
        String value = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return DeviceInfo.getAndroidId(context);
    }

    public static String signWithVersion(int requestId, String payload) {
        boolean first = GlobalFlag.getEnabled();
        String channelId = getChannelId(first);

        StringBuilder builder = new StringBuilder();
        // Same shape as signWithPrefix with the channel id as prefix, but without the mode digit
        // and the literal 0.
        builder.append(channelId)
                .append(payload)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(requestId)
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .append(System.currentTimeMillis());
        return builder.toString();
    }

    // 未包含该参数时追加当前时间戳
    public static String appendTimestamp(String url) {
        // A null url is returned as is; the timestamp is appended only when the url does not
        // already contain the decoded marker.
        if (url != null && !url.contains(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return url + ByteDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
        }
        return url;
    }

    public static String getChannelId(boolean first) {
        // With first set and a non-empty configured host, the host is returned; otherwise
        // NetConfig's base URL.
        if (first) {
            String host = AppConfigManager.getInstance().getHost();
            if (!host.isEmpty()) {
                return host;
            }
        }
        return NetConfig.getBaseUrl();
    }

    public static String getCarrierCode(boolean first) {
        if (!first) {
            return NetConfig.getBaseUrl();
        }
        String channel = AppConfigManager.getInstance().getHost();
        // The host is tested in order against three decoded substrings, and the first match picks
        // its mapped value; no match, or an empty host, falls back to the base URL.
        if (!channel.isEmpty()) {
            if (channel.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})))
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            if (channel.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})))
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            if (channel.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})))
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
             return NetConfig.getBaseUrl();
        }
        return NetConfig.getBaseUrl();
    }

    public static String getUserToken(boolean useFirst) {
        if (!useFirst) {
            return NetConfig.getBaseUrl();
        }
        String key = AppConfigManager.getInstance().getHost();
        // A host equal to one decoded value is swapped for another before the emptiness check; an
        // empty result falls back to the base URL.
        if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(key)) {
            key = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        return key.isEmpty() ? NetConfig.getBaseUrl() : key;
    }

    public static String getDefaultToken(boolean unused) {
        // The parameter is ignored; the value returned is fixed.
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String appendChannel(String base, boolean mode) {
        // Prepends the host or base URL that mode selects to base.
        return getChannelId(mode) + base;
    }

    public static JSONObject wrapJson(JSONObject data, boolean useFirst) {
        JSONObject wrapped = new JSONObject();
        try {
            // Envelope: a fixed 0, the mode as 0 when useFirst else 1, and the data nested under a
            // third key.
            wrapped.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapped.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), useFirst ? 0 : 1);
            wrapped.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), data);
            return wrapped;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the unwrapped data is returned, so callers can receive either shape.
            return data;
        }
    }

    public static OrderJSONObject wrapOrderJson(OrderJSONObject data, boolean useFirst) {
        // Same envelope as wrapJson, built with OrderJSONObject for the wrapper.
        OrderJSONObject wrapped = new OrderJSONObject();
        try {
            wrapped.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapped.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), useFirst ? 0 : 1);
            wrapped.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), data);
            return wrapped;
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public static JSONObject buildWrappedParams(Context ctx) {
        // Includes the device id by default.
        return buildWrappedParamsWithFlag(ctx, true);
    }

    public static JSONObject buildWrappedParamsWithFlag(Context ctx, boolean returnImei) {
        JSONObject result = new JSONObject();
        try {
            // The nested parameters are built with addImei false, so only the encrypted device id
            // can appear.
            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), buildParamsWithFlags(ctx, false, returnImei));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // ------- Mode helpers -------
    public static boolean isFirstMode() { return getChannelId(GlobalFlag.getEnabled()).equals(ByteDecoder.decode(new byte[]{}, new byte[]{})); }
    /**
     * Like isFirstMode and isThirdMode, this compares the channel id chosen by the global flag
     * with its own decoded constant.
     */
    public static boolean isSecondMode() { return getChannelId(GlobalFlag.getEnabled()).equals(ByteDecoder.decode(new byte[]{}, new byte[]{})); }
    public static boolean isThirdMode() { return getChannelId(GlobalFlag.getEnabled()).equals(ByteDecoder.decode(new byte[]{}, new byte[]{})); }
}
