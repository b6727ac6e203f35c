/*
 * Assembles URL strings for in-app web pages and opens router destinations. Most builders share
 * one shape: a decoded prefix, then URLEncoder.encode of the string from
 * NetRequestParams.getDefaultCode joined with a per-page suffix and any arguments, so the inner
 * address travels as one encoded value. A few builders also append a second encoded copy of the
 * unencoded prefix and address, and getWebViewUrl does the same around a format pattern. Apart
 * from AppConfigKeys.packageDirName, every fixed text piece comes from ByteDecoder.decode, either
 * in static fields set once at class initialization or in calls made on each invocation.
 * navigateToPage and openPage pass values to ARouter instead of returning a string.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.vipgift.ByteDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the app's web page URLs and opens pages through ARouter.
 */
public class ApiUrls {
    /**
     * These constants are computed once when the class initializes and then stay fixed for the
     * process. The getDefaultCode value they are joined with is fetched again on every call, so
     * builders reflect its current value while the suffixes never change.
     */
    private static final String authToken = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String deviceIdParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String timestampParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String versionParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sessionParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String userParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sizeParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String channelParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pageParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Public, so other classes can read it; getPageUrl places it between the default code and the
     * page number.
     */
    public static final String pageQueryPath = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String baseSegment = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String charsetSegment = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String categoryParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String queryKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String deviceParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String priceParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String detailParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String avatarParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String couponParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String taskParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String termsParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String versionCheckParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String updateParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String contactParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String serviceParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String noticeParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String orderParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String loginParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String messageParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String userPageParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String topicParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String searchParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String rechargeParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by both branches of getWebViewUrl, so changing it moves every web view address,
     * including the one from getDefaultWebUrlInner.
     */
    public static final String webBasePath = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used both to build getLogoutUrl and as the substring isTargetUrl looks for, so editing it
     * changes both.
     */
    public static final String keywordParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String shareH5Param = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String shareParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String inviteParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String payParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String faqParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String resourceParam = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signFormatArg = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Chooses between two decoded addresses by comparing the current default code with a decoded
     * constant. equals is called on the returned code, so a null code throws NullPointerException.
     */
    public static String getDefaultWebUrl() {
        return NetRequestParams.getDefaultCode(AppHolder.getContext()).equals(ByteDecoder.decode(new byte[]{}, new byte[]{})) ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The mode is checked on every call rather than cached, so a mode switch changes the result of
     * the next call.
     */
    public static String getHomeUrl() {
        if (NetRequestParams.isFirstMode()) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getShareH5Url() {
        // The single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into plus signs.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + loginParam);
    }

    public static String getInviteUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + detailParam);
    }

    public static String getRedeemUrl() {
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String value = NetRequestParams.getDefaultCode(AppHolder.getContext()) + deviceIdParam;
        // The full URL is built once for this error-level log line and built again for the return
        // value. Both use the same inputs, so the logged text matches what is returned.
        Log.e(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + base + URLEncoder.encode(value));
        return base + URLEncoder.encode(value);
    }

    public static String getFaqUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + channelParam);
    }

    public static String getPageUrl(int page) {
        // The int page is appended in decimal before encoding, so page 3 ends the encoded part
        // with 3 and a negative page carries a leading minus sign.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + pageQueryPath + ByteDecoder.decode(new byte[]{}, new byte[]{}) + page);
    }

    public static String getDetailUrl(int detailId) {
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The unencoded address is kept so it can be reused in the trailing part below.
        String query = NetRequestParams.getDefaultCode(AppHolder.getContext()) + pageParam + ByteDecoder.decode(new byte[]{}, new byte[]{}) + detailId;
        // The trailing part encodes base and query joined. Characters in base that stay raw at the
        // front of the result are percent-encoded in this part.
        String signed = ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(base + query);
        // For detailId 42, the result is base, then the encoded query ending in 42, then the
        // trailing part, whose encoded copy also ends in 42.
        return base + URLEncoder.encode(query) + signed;
    }

    /**
     * Runs the same steps as getDetailUrl, and every piece comes from its own decode call.
     */
    public static String getCommentUrl(int detailId) {
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String query = NetRequestParams.getDefaultCode(AppHolder.getContext()) + pageParam + ByteDecoder.decode(new byte[]{}, new byte[]{}) + detailId;
        String signed = ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(base + query);
        return base + URLEncoder.encode(query) + signed;
    }

    public static String getNetworkUrl() {
        // Uses the same versionParam suffix as getAccountUrl. Only the leading prefix comes from a
        // different decode call.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + versionParam);
    }

    public static String getSearchUrl() {
        // Encodes the whole getBaseUrl result, so that address is percent-encoded here but raw
        // when getBaseUrl is called directly.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBaseUrl());
    }

    /**
     * Returns the address without any encoding.
     */
    public static String getBaseUrl() {
        return NetRequestParams.getDefaultCode(AppHolder.getContext()) + baseSegment;
    }

    public static String getEncodedUrl() {
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        String encoded;
        try {
            // This overload takes the charset name from a decoded string. It throws
            // UnsupportedEncodingException if that name is not a supported charset.
            encoded = URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + charsetSegment, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // With encoded left null, the concatenation below renders it as the text null after
            // base instead of throwing.
            encoded = null;
        }
        return base + encoded;
    }

    public static String getCategoryUrl() {
        // The package directory name is appended after the category suffix, inside the encoded
        // part.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + categoryParam + AppConfigKeys.packageDirName);
    }

    public static String getBannerUrl() {
        // This is the only builder whose inner address does not start with the default code; the
        // package directory name sits between two decoded pieces.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(ByteDecoder.decode(new byte[]{}, new byte[]{}) + AppConfigKeys.packageDirName + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getHelpUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + deviceParam);
    }

    public static String getPriceUrl(double price) {
        // The double is appended through Double.toString, so 9.9 gives 9.9, 10 gives 10.0 and ten
        // million gives 1.0E7 before encoding.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + priceParam + price);
    }

    public static String getPointsUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + sessionParam);
    }

    public static String getRechargeUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + userParam);
    }

    public static String getGiftUrl(String path, int index) {
        // path is appended unencoded between the prefix and two decoded pieces, and only the
        // default code, sizeParam and index are encoded. A path holding reserved characters
        // reaches the URL as is.
        return new StringBuffer(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(path).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + sizeParam + index)).toString();
    }

    public static String getGiftListUrl(String path, int page, int size, boolean flag) {
        // Everything after the prefix is encoded as one value: code, queryKey, path, page, size
        // and flag, split by decoded separators. StringBuffer.append writes flag as true or false,
        // not 1 or 0.
        return new StringBuffer(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestParams.getDefaultCode(AppHolder.getContext())).append(queryKey).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(path).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(page).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(size).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }

    public static String getLocationUrl(String name, double latitude, double longitude, boolean flag) {
        // Latitude and longitude are written through Double.toString, so 31.5 appears as 31.5 and
        // 0 as 0.0, and the flag appears as true or false.
        return new StringBuffer(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestParams.getDefaultCode(AppHolder.getContext())).append(queryKey).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(name).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(latitude).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(longitude).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }

    public static String getAvatarUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + avatarParam);
    }

    public static String getCouponUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + couponParam);
    }

    public static String getTaskUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + taskParam);
    }

    public static String getAgreementUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + termsParam);
    }

    public static String getActivityUrl(String path) {
        // Reuses termsParam from getAgreementUrl and adds a separator and the raw path, so both
        // pages share one suffix.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + termsParam + ByteDecoder.decode(new byte[]{}, new byte[]{}) + path);
    }

    public static String getNoticeUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + noticeParam);
    }

    public static String getProductUrl(String path) {
        // Reuses noticeParam from getNoticeUrl and adds a separator and the path before encoding.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + noticeParam + ByteDecoder.decode(new byte[]{}, new byte[]{}) + path);
    }

    public static String getVersionUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + versionCheckParam);
    }

    public static String getUpdateUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + updateParam);
    }

    public static String getContactUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + contactParam);
    }

    public static String getCustomerServiceUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + serviceParam);
    }

    public static String getOrderListUrl(int orderType, boolean canAuto) {
        // canAuto is written as 1 or 0, unlike the true or false text in getGiftListUrl, so true
        // gives 1 at the end of the encoded value.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + orderParam + ByteDecoder.decode(new byte[]{}, new byte[]{}) + orderType + ByteDecoder.decode(new byte[]{}, new byte[]{}) + (canAuto ? 1 : 0));
    }

    public static String getMessageUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + messageParam);
    }

    public static String getUserPageUrl(int userId) {
        // The id follows userPageParam directly, with no separator added here.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + userPageParam + userId);
    }

    public static String getSearchResultUrl(String keyword) {
        // The keyword is joined raw into the inner address and is encoded only once, together with
        // the rest of it.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + searchParam + keyword);
    }

    public static String getTopicUrl(String topic) {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + topicParam + topic);
    }

    public static String getPrivacyUrl() {
        // The prefix is shared and only the encoded tail depends on the mode, which is checked on
        // each call.
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        if (NetRequestParams.isFirstMode()) {
            return base + URLEncoder.encode(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return base + URLEncoder.encode(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getDefaultWebUrlInner() {
        // Passing null takes the empty branch of getWebViewUrl, so no extra path is appended.
        return getWebViewUrl(null);
    }

    public static String getWebViewUrl(String url) {
        // TextUtils.isEmpty is true for both null and the empty string, and either one drops the
        // separator and the url.
        String encoded = TextUtils.isEmpty(url) ? URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + webBasePath) : URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + webBasePath + ByteDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // String.format places the encoded value into a decoded pattern. A pattern with more
        // specifiers than arguments throws MissingFormatArgumentException.
        String formatted = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), encoded);
        String signature = ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(formatted);
        // The result is the formatted address followed by a decoded marker and an encoded copy of
        // that same address.
        return formatted + signature;
    }

    public static String getLogoutUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + keywordParam);
    }

    public static void navigateToPage(int typeValue, int routeId) {
        // navigation() is called without a Context, so ARouter launches the route with its own
        // context. The two ints travel as extras under decoded keys.
        ARouter.getInstance().build(ByteDecoder.decode(new byte[]{}, new byte[]{})).withInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), typeValue).withInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), routeId).navigation();
    }

    public static String getRefreshUrl() {
        // Despite its name, the shareH5Param suffix is used here and not in getShareH5Url.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + shareH5Param);
    }

    public static String getRankUrl() {
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The public shareParam is used as the suffix. The steps that follow match getDetailUrl,
        // with no numeric argument.
        String query = NetRequestParams.getDefaultCode(AppHolder.getContext()) + shareParam;
        String signed = ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(base + query);
        return base + URLEncoder.encode(query) + signed;
    }

    public static String getReportUrl() {
        String base = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // Same steps as getRankUrl, with inviteParam as the suffix.
        String query = NetRequestParams.getDefaultCode(AppHolder.getContext()) + inviteParam;
        String signed = ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(base + query);
        return base + URLEncoder.encode(query) + signed;
    }

    public static String getPayUrl(String mid, String token) {
        // The token is placed before mid, the reverse of the parameter order, so callers passing
        // them by position must keep this in mind.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + payParam + ByteDecoder.decode(new byte[]{}, new byte[]{}) + token + ByteDecoder.decode(new byte[]{}, new byte[]{}) + mid);
    }

    public static String getFeedbackUrl() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + faqParam);
    }

    public static void openPage(String url) {
        // Three fixed booleans and the url go as extras under decoded keys. The url is passed on
        // as given, with no encoding here.
        ARouter.getInstance().build(ByteDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true).withString(ByteDecoder.decode(new byte[]{}, new byte[]{}), url).navigation();
    }

    public static boolean isTargetUrl(String url) {
        // Plain substring test against keywordParam; a null url throws NullPointerException.
        return url.contains(keywordParam);
    }

    public static String getResourceUrl(String path) {
        // path is appended with no encoding and no separator, so any separator must already be in
        // resourceParam or in path.
        return NetRequestParams.getDefaultCode(AppHolder.getContext()) + resourceParam + path;
    }

    public static String getSignedUrl(String path, String token, long timestamp) {
        // Uri.encode encodes spaces as %20, not plus signs, unlike the URLEncoder calls elsewhere.
        // The format receives code, signFormatArg, path, token and a boxed timestamp in that
        // order, and where each appears depends on the pattern.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.getDefaultCode(AppHolder.getContext()), signFormatArg, path, token, Long.valueOf(timestamp)));
    }

    public static String getAccountUrl() {
        // Builds its inner address from versionParam, the same suffix getNetworkUrl uses.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + versionParam);
    }

    public static String getPrivacyUrlPlaceholder() {
        // The suffix is decoded on each call instead of being kept in a static field.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppHolder.getContext()) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
