/*
 * Drives CoinManager after AppStarter has started the app against a server with one coin, gold, of
 * which 100 is credited to the start device. Every CoinManager call gets answer::set for both
 * success and failure, so result() waits for whichever comes, returns it and clears answer for the
 * next call. Calls must therefore be made one at a time. balance() sends a fetchUserCoinInfo
 * through the same slot, and the server's recorded events are read to count the SDK's requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AccountJobsTest.await;

import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.cache.RewardOrderAdCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Coins and withdrawal, run in the app after its start, against the back-end stand-in's users and coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {

    private static final String DEVICE = "start-device";

    private BackendServer server;
    /** the data key of the coin client's answers, hidden as it reads it */
    private static final String DATA = ByteDecoder.decode(new byte[]{}, new byte[]{});

    private CoinManager coins;
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final CallBackErrorListener failed = answer::set;

    @Before
    public void startApp() throws Exception {
        // The coin config and the credit are put before the app starts, so its first requests
        // already see them.
        server = AppStarter.startServer();
        server.putCoinConfig("gold", "Gold");
        server.creditCoins(DEVICE, "gold", 100);
        AppStarter starter = new AppStarter(true);
        starter.start(starter.launchIntent());
        coins = CoinManager.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Object result() throws InterruptedException {
        Object result = await(answer::get);
        // Clearing after each read means a stale answer cannot end the next call's wait.
        answer.set(null);
        return result;
    }

    private double balance() throws InterruptedException {
        coins.fetchUserCoinInfo("gold", answer::set, failed);
        return ((UserCoinInfo) result()).getCoin();
    }

    @Test
    public void coinConfigsAndTheBalanceComeFromTheBackEndAfterTheDeviceLogsIn() throws Exception {
        coins.fetchCoinConfigs(answer::set, failed);
        List<?> configs = (List<?>) result();
        assertEquals(1, configs.size());
        assertEquals("Gold", ((CoinConfig) configs.get(0)).getName());
        // By the time the configs arrive, the device is logged in as user-1.
        assertEquals("user-1", ServiceLocator.getService(IUserService.class).getWxUserInfo().getUserId());

        coins.fetchCoinConfig("gold", answer::set, failed);
        assertEquals("gold", ((CoinConfig) result()).getCoinKey());
        assertEquals(100, balance(), 0);
    }

    @Test
    public void coinOperationsReachTheBackEndEncryptedAndWithoutTheirFieldsAreRefused() throws Exception {
        // Without a remark the operation is refused, and the server's message comes back in a
        // CommonResp.
        coins.operateCoin("gold", 1, 10.0, answer::set, failed);
        // the operation's keys are hidden here: its id overwrites its type and amount
        assertEquals("coin operation without type or amount", ((CommonResp) result()).getMsg());

        // Stores an ad bean under the same key that is passed as the remark below.
        RewardOrderAdCache.getInstance().putAdBean("order-1", new StatisticsAdBean());
        coins.operateCoinWithRemark("gold", 1, 10.0, "order-1", answer::set, failed);
        assertTrue(result() instanceof CommonResp);
        assertEquals(100, balance(), 0);
        int operations = 0;
        for (JSONObject event : server.events()) {
            // the SDK's requests (sent with the device), decrypted by the server
            JSONObject body = event.optJSONObject("body");
            // Counts events that carry a deviceId and whose body holds an object under DATA; only
            // the two operations above are expected to match.
            operations += event.has("deviceId") && body != null && body.optJSONObject(DATA) != null ? 1 : 0;
        }
        assertEquals(2, operations);
    }

    @Test
    public void withdrawalsBindTheirChannelFirstAndNeverSpendPastTheBalance() throws Exception {
        // Withdrawing 30 first binds the channel, and 100 − 30 leaves 70.
        coins.sendCommonRequest("gold", "30", answer::set, failed);
        assertEquals(0, ((CommonResp) result()).getCode());
        assertTrue(ServiceLocator.getService(IUserService.class).hasBindWxInfo());
        assertEquals(70, balance(), 0);

        coins.submitCoinAction(2, "gold", "80", answer::set, failed);
        // 80 is more than the 70 left, so it is refused, yet the second channel is already bound.
        assertEquals("not enough coins", ((CommonResp) result()).getMsg());
        assertTrue(ServiceLocator.getService(IUserService.class).hasBindAliInfo());
        // Withdrawing exactly the balance is allowed and leaves 0.
        coins.submitCoinAction(2, "gold", "70", answer::set, failed);
        assertEquals(0, ((CommonResp) result()).getCode());
        assertEquals(0, balance(), 0);
    }

    @Test
    public void coinRecordsHistoryAndRankingListTheUsersCoins() throws Exception {
        coins.sendCommonRequest("gold", "30", answer::set, failed);
        result();

        coins.queryCoinDetail("gold", 10, answer::set, failed);
        JSONArray records = ((JSONObject) result()).getJSONObject(DATA).getJSONArray("records");
        // Two records after one withdrawal, the second of them being that withdrawal.
        assertEquals(2, records.length());
        assertEquals("withdraw", records.getJSONObject(1).getString("reason"));

        coins.fetchCoinHistory("gold", answer::set, failed);
        JSONArray history = (JSONArray) result();
        assertEquals(1, history.length());
        // History holds only the withdrawal of 30.
        assertEquals(30, history.getJSONObject(0).getDouble("amount"), 0);

        coins.fetchCoinRanking("gold", answer::set, failed);
        JSONArray ranking = (JSONArray) result();
        assertEquals("user-1", ranking.getJSONObject(0).getString("userId"));
        // The top ranked user holds 70, the 100 less the 30 withdrawn.
        assertEquals(70, ranking.getJSONObject(0).getDouble("coin"), 0);
    }
}
