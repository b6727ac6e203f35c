/*
 * Implements the coin API as a singleton that turns each public call into a network request and
 * hands the parsed result back through callbacks. Every public method first goes through
 * runWhenLoggedIn, so a request waits for a login attempt when no user id is cached, then goes to
 * either SecureApiClient or WithdrawNetController. Responses are parsed with fastjson or org.json.
 * Success and failure both pass through deliverResult and notifyError, which hand delivery to
 * HandlerUtils.runOnMainThreadIfNeeded. Withdraw-style calls also need a bound account and start a
 * bind flow through SceneAdSdk when none is present.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.cache.RewardOrderAdCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description :金币相关接口实现
 */
public class CoinManager implements CoinApi {
    /**
     * Created once with the singleton, so both clients keep the application object that
     * SceneAdSdk.getApplication() returns at the first getInstance call; coinApi serves the
     * config, coin operation, detail, user info and record requests.
     */
    private final SecureApiClient coinApi = new SecureApiClient(SceneAdSdk.getApplication());
    /**
     * Serves the history, ranking and withdraw requests through its methods b, c and the two
     * overloads of a.
     */
    private final WithdrawNetController withdrawController = new WithdrawNetController(SceneAdSdk.getApplication());

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, only on the
     * first getInstance call, and class initialization runs once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final CoinManager INSTANCE = new CoinManager();
    }

    /**
     * Every caller of this method shares the same instance and therefore the same two network
     * clients.
     */
    public static CoinManager getInstance() {
        return CoinManager.SingletonHolder.INSTANCE;
    }

    // Runs the task right away if a user id is known, otherwise after the ad-head login finishes (either way).
    private void runWhenLoggedIn(Runnable task) {
        // The service is looked up on every call rather than cached in a field.
        IUserService service = ServiceLocator.getService(IUserService.class);
        // When no IUserService is found, the task is neither run nor handed on, so the caller's
        // listeners are never called.
        if (service != null) {
            WxUserLoginResult userInfo = service.getWxUserInfo();
            if (userInfo != null && userInfo.getUserId() != null) {
                task.run();
                return;
            }
            // Both the success and the error path run the same task, so the request is still sent
            // after a failed login; the task then runs on whatever thread loginByAdHead calls back
            // on.
            service.loginByAdHead(result -> runOnLoginSuccess(task, result),
                    error -> runOnLoginError(task, error));
        }
    }

    /**
     * The error is ignored, and the task runs as if login had succeeded.
     */
    private static void runOnLoginError(Runnable task, VolleyError error) {
        task.run();
    }

    /**
     * The login result is not read; only the fact that login ended matters here.
     */
    private static void runOnLoginSuccess(Runnable task, WxUserLoginResult result) {
        task.run();
    }

    /**
     * Parameter order is errorListener then listener, the reverse of the public fetchCoinConfigs;
     * the raw CallBackListener lets a List<CoinConfig> pass without a generic type check.
     */
    private void fetchCoinConfigList(CallBackErrorListener errorListener, CallBackListener listener) {
        coinApi.sendBasic(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // The cast assumes the client answers with a JSONObject; any other type would
                // throw ClassCastException inside the callback.
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                // The list is read as a string field and parsed by fastjson; optString never
                // returns null, so parseArray always receives a string.
                List<CoinConfig> coinConfigs = JSON.parseArray(object.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})), CoinConfig.class);
                deliverResult(coinConfigs, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures reach the caller through notifyError, as with every other
                // request in this class.
                notifyError(volleyError, errorListener);
            }
        });
    }

    @Override
    public void fetchCoinConfigs(CallBackListener<List<CoinConfig>> listener,
            CallBackErrorListener errorListener) {
        // The request is built only after runWhenLoggedIn decides, so login state is checked at
        // call time but the request may go out later.
        runWhenLoggedIn(() -> fetchCoinConfigList(errorListener, listener));
    }

    /**
     * Fetches one config for coinKey; unlike the list request, a missing object is reported as an
     * error rather than delivered as null.
     */
    private void requestCoinConfig(String coinKey, CallBackErrorListener errorListener, CallBackListener listener) {

        coinApi.sendWithString(coinKey, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                JSONObject coinConfig = object.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // optJSONObject returns null both when the field is missing and when it holds a
                // non-object value; either way the caller gets this error.
                if (coinConfig == null) {
                    notifyError(new VolleyError("no coin config in the answer"), errorListener);
                    return;
                }
                // The org.json object is serialized back to text so that fastjson can bind it to
                // CoinConfig.
                CoinConfig config = JSON.parseObject(coinConfig.toString(), CoinConfig.class);
                deliverResult(config, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyError(volleyError, errorListener);
            }
        });
    }

    @Override
    public void fetchCoinConfig(String coinKey, CallBackListener<CoinConfig> listener,
            CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestCoinConfig(coinKey, errorListener, listener));
    }

    @Override
    public void operateCoinWithRemark(String coinKey, int optType,
            Double number, String orderId, CallBackListener<OperateCoinInfo> listener,
            CallBackErrorListener errorListener) {
        // The ad bean is looked up immediately, before any login wait, so the cache state at call
        // time decides which branch runs.
        StatisticsAdBean adBean = RewardOrderAdCache.getInstance()
                .getAdBean(orderId);
        // The ad branch needs both an order id and a cached ad for it; otherwise the call falls
        // back to a plain operation without ad data.
        if (orderId != null && adBean != null) {
            // The ad fields are copied into finals here so the lambda sends the values read now,
            // even if the cache changes while login is pending.
            final String strategyId = adBean.getPlacementId();
            // The position type is sent as its decimal string, for example a type of 3 becomes
            // "3".
            final String adPositionType = String.valueOf(adBean.getAdPositionType());
            final double ecpm = adBean.getTrueEcpm();
            final String sourceType = adBean.getSourceId();
            final String positionId = adBean.getAdPosId();

            runWhenLoggedIn(() -> requestAdCoin(coinKey, optType, number, orderId, ecpm, strategyId,
                    adPositionType, sourceType, positionId, errorListener, listener));
        } else {
            // This path uses sendEncryptedSimple, a different client call from the
            // sendEncryptedWithAmount used by operateCoin, although both take coinKey, optType and
            // number.
            runWhenLoggedIn(() -> requestOperateCoin(coinKey, optType, number, errorListener, listener));
        }
    }

    private void requestOperateCoin(String coinKey, int optType, Double number, CallBackErrorListener errorListener, CallBackListener listener) {
        coinApi.sendEncryptedSimple(coinKey, optType, number, response -> handleOperateCoinResponse(errorListener, listener, response), error -> handleOperateCoinError(errorListener, error));
    }

    private void handleOperateCoinResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // The main result is bound from a string field of the response; the nested object read
        // below, when present, overrides actualCoin.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(ByteDecoder
                        .decode(new byte[]{}, new byte[]{})),
                OperateCoinInfo.class);
        JSONObject actualObject = response.optJSONObject(ByteDecoder.decode(new byte[]{},
                new byte[]{}));
        // When the nested object is missing, actualCoin keeps whatever fastjson bound; when it is
        // present but lacks the numeric field, optDouble stores -1, so -1 marks a nested object
        // without a value.
        if (actualObject != null) {
            operateCoinInfo.setActualCoin(actualObject.optDouble(ByteDecoder
                    .decode(new byte[]{}, new byte[]{}), -1));
        }
        deliverResult(operateCoinInfo, errorListener, listener);
    }

    private void handleOperateCoinError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    private void requestAdCoin(String coinKey, int optType, Double number, String orderId, double ecpm, final String strategyId, final String adPositionType, final String sourceType, final String positionId, CallBackErrorListener errorListener, CallBackListener listener) {
        // Sends the same coin fields as the plain path plus the order id, the ecpm and the four ad
        // identifiers captured in operateCoinWithRemark.
        coinApi.sendEncryptedOrder(coinKey, optType, number, orderId, ecpm, strategyId,
                adPositionType, sourceType, positionId, response -> handleAdCoinResponse(errorListener, listener, response), error -> handleAdCoinError(errorListener, error));
    }

    /**
     * Parses exactly as handleOperateCoinResponse and handleCoinOperationResponse do, so a change
     * to the response format has to be made in all three handlers.
     */
    private void handleAdCoinResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(ByteDecoder
                        .decode(new byte[]{}, new byte[]{})),
                OperateCoinInfo.class);
        JSONObject actualObject = response.optJSONObject(ByteDecoder.decode(new byte[]{},
                new byte[]{}));
        if (actualObject != null) {
            operateCoinInfo.setActualCoin(actualObject.optDouble(ByteDecoder
                    .decode(new byte[]{}, new byte[]{}), -1));
        }
        deliverResult(operateCoinInfo, errorListener, listener);
    }

    private void handleAdCoinError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    private void requestCoinOperation(String coinKey, int optType, Double number, CallBackErrorListener errorListener, CallBackListener listener) {
        // Backs operateCoin; the response goes through handleCoinOperationResponse, whose parsing
        // matches the other two coin-operation handlers.
        coinApi.sendEncryptedWithAmount(coinKey, optType, number, response -> handleCoinOperationResponse(errorListener, listener, response), error -> handleCoinOperationError(errorListener, error));
    }

    @Override
    public void operateCoin(String coinKey, int optType, Double number,
            CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Unlike operateCoinWithRemark, no ad cache lookup happens, so no order or ad data is
        // sent.
        runWhenLoggedIn(() -> requestCoinOperation(coinKey, optType, number, errorListener, listener));
    }

    private void handleCoinOperationResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(ByteDecoder
                        .decode(new byte[]{}, new byte[]{})),
                OperateCoinInfo.class);
        JSONObject actualObject = response.optJSONObject(ByteDecoder.decode(new byte[]{},
                new byte[]{}));
        // Same rule as the other two handlers: -1 when the nested object exists without the
        // numeric field.
        if (actualObject != null) {
            operateCoinInfo.setActualCoin(actualObject.optDouble(ByteDecoder
                    .decode(new byte[]{}, new byte[]{}), -1));
        }
        deliverResult(operateCoinInfo, errorListener, listener);
    }

    private void handleCoinOperationError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    private void requestCoinInfo(String coinKey, int count, CallBackErrorListener errorListener, CallBackListener listener) {
        // count is passed through to the client unchanged; its range is not checked here.
        coinApi.sendWithCount(coinKey, count, response -> handleCoinInfoResponse(errorListener, listener, response), error -> handleCoinError(errorListener, error));
    }

    private void handleCoinInfoResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // The raw response object is delivered as is, so callers of queryCoinDetail parse it
        // themselves.
        deliverResult(response, errorListener, listener);
    }

    private void handleCoinError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    @Override
    public void queryCoinDetail(String coinKey, int count,
            CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestCoinInfo(coinKey, count, errorListener, listener));
    }

    private void requestUserCoinInfo(String key,
            CallBackErrorListener errorListener, CallBackListener listener) {
        // Uses the encrypted string call, whereas the record list below uses sendWithStringPlain.
        coinApi.sendEncryptedWithString(key, response -> handleUserCoinInfoResponse(errorListener, listener, response), error -> handleCoinInfoError(errorListener, error));
    }

    @Override
    public void fetchUserCoinInfo(String key,
            CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestUserCoinInfo(key, errorListener, listener));
    }

    private void handleUserCoinInfoResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Binds UserCoinInfo from a string field of the response; no nested override is applied
        // here.
        UserCoinInfo userCoinInfo = JSON.parseObject(response.optString(ByteDecoder
                        .decode(new byte[]{}, new byte[]{})),
                UserCoinInfo.class);
        deliverResult(userCoinInfo, errorListener, listener);
    }

    private void handleCoinInfoError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    private void requestCoinList(String key,
            CallBackErrorListener errorListener, CallBackListener listener) {
        // Coin records come from coinApi, while history and ranking below go through
        // withdrawController.
        coinApi.sendWithStringPlain(key, response -> handleCoinListResponse(errorListener, listener, response), error -> handleCoinListError(errorListener, error));
    }

    @Override
    public void fetchCoinRecords(String mKey,
            CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestCoinList(mKey, errorListener, listener));
    }

    private void handleCoinListResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // optJSONArray gives null when the field is missing or not an array, and that null is
        // delivered as a success.
        deliverResult(response.optJSONArray(ByteDecoder.decode(new byte[]{},
                new byte[]{})), errorListener, listener);
    }

    private void handleCoinListError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    private void requestCoinRecord(String mKey, CallBackErrorListener errorListener, CallBackListener listener) {
        // fetchCoinHistory reaches this method, which calls withdrawController.b.
        withdrawController.b(mKey, response -> handleCoinRecordResponse(errorListener, listener, response), error -> handleCoinRecordError(errorListener, error));
    }

    @Override
    public void fetchCoinHistory(String mKey,
            CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestCoinRecord(mKey, errorListener, listener));
    }

    private void handleCoinRecordResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        deliverResult(response.optJSONArray(ByteDecoder.decode(new byte[]{},
                new byte[]{})), errorListener, listener);
    }

    private void handleCoinRecordError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    private void requestCoinHistory(String mKey, CallBackErrorListener errorListener, CallBackListener listener) {
        // fetchCoinRanking reaches this method, and it calls withdrawController.c.
        withdrawController.c(mKey, response -> handleCoinHistoryResponse(errorListener, listener, response), error -> handleCoinHistoryError(errorListener, error));
    }

    @Override
    public void fetchCoinRanking(String mKey,
            CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestCoinHistory(mKey, errorListener, listener));
    }

    private void handleCoinHistoryResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Same extraction as the other list handlers: a missing array arrives at the listener as
        // null.
        deliverResult(response.optJSONArray(ByteDecoder.decode(new byte[]{},
                new byte[]{})), errorListener, listener);
    }

    private void handleCoinHistoryError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    @Override
    public void sendCommonRequest(String mKey, String mValue,
            CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // The bind check runs inside the task, so it sees the account state after any login that
        // runWhenLoggedIn triggered.
        runWhenLoggedIn(() -> loginAndWithdraw(mKey, mValue, listener, errorListener));
    }

    private void loginAndWithdraw(String mKey, String mValue, CallBackListener listener, CallBackErrorListener errorListener) {
        // There is no null check here; this lookup relies on runWhenLoggedIn running the task only
        // after it found a service.
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // With a bound account the request goes out at once; otherwise the bind flow must finish
        // first.
        if (userService.hasBindWxInfo()) {
            requestWithdraw(mKey, mValue, listener, errorListener);
        } else {
            SceneAdSdk.bindWx(SceneAdSdk.getApplication(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxAuthLoginResult) {
                    // Only a non-null result with code 0 continues to the request; every other
                    // outcome, including a null result, is reported through notifyError.
                    if (wxAuthLoginResult != null && wxAuthLoginResult.getResultCode() == 0) {
                        requestWithdraw(mKey, mValue, listener, errorListener);
                    } else {
                        notifyError(new VolleyError(
                                ByteDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    }
                }

                // Left empty: the outcome is decided only by onWxLoginAuthorizeResult, so if that
                // method is never called, neither listener hears back.
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }

                @Override
                public void onResp(BaseResp baseResp) {
                }
            });
        }
    }

    private void requestWithdraw(String mKey, String mValue, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        withdrawController.a(mKey, mValue, response -> handleWithdrawResponse(errorListener, listener, response), error -> handleWithdrawError(errorListener, error));
    }

    private void handleWithdrawResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // optInt falls back to -2 when the field is missing or not numeric, so a response without
        // it becomes CommonResp(-2, "").
        int resultCode = response.optInt(ByteDecoder.decode(new byte[]{},
                new byte[]{}), -2);
        // The message is always empty; only the code carries the server's answer.
        deliverResult(new CommonResp(resultCode, ""), errorListener, listener);
    }

    private void handleWithdrawError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    @Override
    public void submitCoinAction(int type, String key, String value,
            CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> loginAndWithdrawByType(type, key, value, listener, errorListener));
    }

    /**
     * type selects the binding: 1 uses the Wx bind, 2 the Ali bind; any other value sends nothing
     * and calls neither listener.
     */
    private void loginAndWithdrawByType(int type, String key, String value, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (type == 1) {
            if (userService.hasBindWxInfo()) {
                requestWithdrawByType(type, key, value, listener, errorListener);
            } else {
                SceneAdSdk.bindWx(SceneAdSdk.getApplication(), new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxAuthLoginResult) {
                        // Same success rule as loginAndWithdraw: only result code 0 continues.
                        if (wxAuthLoginResult != null && wxAuthLoginResult.getResultCode() == 0) {
                            requestWithdrawByType(type, key, value, listener, errorListener);
                        } else {
                            notifyError(new VolleyError(
                                    ByteDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                        }
                    }

                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                    }
                });
            }
        } else if (type == 2) {
            // For type 2 the bind needs a foreground activity, unlike the Wx bind, which only
            // takes the application.
            if (userService.hasBindAliInfo()) {
                requestWithdrawByType(type, key, value, listener, errorListener);
            } else {
                // With no top activity the bind cannot start, so the call fails immediately
                // instead of waiting.
                if (ActivityUtils.getTopActivity() == null) {
                    notifyError(new VolleyError(
                            ByteDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    return;
                }
                // getTopActivity is called again here; the check above and this call are separate
                // lookups.
                SceneAdSdk.bindAli(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(com.telmeno.core.base.beans.ali.AliLoginResult wxUserLoginResult) {
                        // The login result is not read; success alone triggers the request with
                        // the original type.
                        requestWithdrawByType(type, key, value, listener, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String errMsg) {
                        // The error text is a fixed prefix followed by the failure message from
                        // the bind.
                        notifyError(new VolleyError(ByteDecoder.decode(new byte[]{}, new byte[]{}) + errMsg), errorListener);
                    }
                });
            }
        }
    }

    private void requestWithdrawByType(int type, String key, String value, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // This overload of a takes the type first, in addition to the key and value that
        // requestWithdraw sends.
        withdrawController.a(type, key, value, response -> handleWithdrawByTypeResponse(errorListener, listener, response), error -> handleWithdrawByTypeError(errorListener, error));
    }

    private void handleWithdrawByTypeResponse(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Same -2 fallback as handleWithdrawResponse.
        int resultCode = response.optInt(ByteDecoder.decode(new byte[]{},
                new byte[]{}), -2);
        deliverResult(new CommonResp(resultCode, ""), errorListener, listener);
    }

    private void handleWithdrawByTypeError(CallBackErrorListener errorListener, VolleyError error) {
        notifyError(error, errorListener);
    }

    /**
     * All failures pass through here, so error delivery follows one threading rule via
     * HandlerUtils.runOnMainThreadIfNeeded.
     */
    private void notifyError(final VolleyError error, final CallBackErrorListener errorListener) {
        HandlerUtils.runOnMainThreadIfNeeded(() -> deliverError(errorListener, error));
    }

    private static void deliverError(CallBackErrorListener errorListener, VolleyError error) {
        if (errorListener != null) {
            // The VolleyError is converted by CommonResp.dealByVolleyError before the caller sees
            // it; a null errorListener drops the error.
            errorListener.onError(CommonResp.dealByVolleyError(error));
        }
    }

    /**
     * Success delivery goes through the same HandlerUtils call as errors, so success and failure
     * follow one threading rule.
     */
    private <T> void deliverResult(final T result, final CallBackErrorListener errorListener, final CallBackListener<T> listener) {
        HandlerUtils.runOnMainThreadIfNeeded(() -> deliverSuccess(listener, result));
    }

    private static void deliverSuccess(CallBackListener listener, Object result) {
        if (listener != null) {
            // A null listener drops the result; the raw type means the result is passed on without
            // any generic type check.
            listener.onSuccess(result);
        }
    }
}
