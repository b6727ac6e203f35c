/*
 * Declares listener-based coin operations. Each takes a response listener typed to its result and
 * a separate error listener. Actions and generic requests return CommonResp, configuration queries
 * return CoinConfig objects, and balance changes return OperateCoinInfo. User information returns
 * UserCoinInfo, while detail, records, history and ranking return raw org.json objects or arrays.
 */
package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Package-private, so only classes in this package can implement or call it.
 */
interface CoinApi {
    void submitCoinAction(int actionType, String identifier, String payload, CallBackListener<CommonResp> responseListener, CallBackErrorListener errorListener);

    void fetchCoinConfigs(CallBackListener<List<CoinConfig>> responseListener, CallBackErrorListener errorListener);

    void queryCoinDetail(String identifier, int userId, CallBackListener<JSONObject> responseListener, CallBackErrorListener errorListener);

    /**
     * amount is a boxed Double; operateCoinWithRemark takes the same arguments plus a remark
     * string.
     */
    void operateCoin(String identifier, int userId, Double amount, CallBackListener<OperateCoinInfo> responseListener, CallBackErrorListener errorListener);

    void operateCoinWithRemark(String identifier, int userId, Double amount, String remark, CallBackListener<OperateCoinInfo> responseListener, CallBackErrorListener errorListener);

    void fetchCoinConfig(String identifier, CallBackListener<CoinConfig> responseListener, CallBackErrorListener errorListener);

    void sendCommonRequest(String identifier, String payload, CallBackListener<CommonResp> responseListener, CallBackErrorListener errorListener);

    void fetchUserCoinInfo(String identifier, CallBackListener<UserCoinInfo> responseListener, CallBackErrorListener errorListener);

    void fetchCoinRecords(String identifier, CallBackListener<JSONArray> responseListener, CallBackErrorListener errorListener);

    void fetchCoinHistory(String identifier, CallBackListener<JSONArray> responseListener, CallBackErrorListener errorListener);

    void fetchCoinRanking(String identifier, CallBackListener<JSONArray> responseListener, CallBackErrorListener errorListener);
}
