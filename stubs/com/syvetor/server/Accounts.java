package com.syvetor.server;

import com.syvetor.vipgift.ByteDecoder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The users and coins of the back-end stand-in ({@link BackendServer}), which can't be had. The device is the user:
 * made on its first login (the SDK's login by its device parameters); it binds WeChat and Alipay, keeps coins per
 * coin key with a record of each change, and withdraws them. Coins are added and spent by operations, never past
 * the balance; a withdrawal needs its channel bound and enough coins, and is recorded.
 * <ul>
 * <li>Plain paths, of the SDK's user and withdraw clients: {@code /user/login}, {@code /user/wx/bind},
 * {@code /user/ali/authInfo}, {@code /user/ali/bind}, {@code /user/cdid} (the device id
 * service's id, kept for the user), {@code /withdraw}, {@code /withdraw/history},
 * {@code /withdraw/ranking}.</li>
 * <li>The coin client ({@code SecureApiClient}) writes its path and keys hidden (one string in this copy), so its
 * requests are told by their body: none is the config list; a coin key is that coin's account (balance, config and
 * records); an operation (decrypted by the server) adds or spends. Its answers go under the keys the client reads,
 * hidden as it writes them. In this copy an operation's fields all stand under one key, which ends holding the
 * operation's id: it has no type or amount and is refused.</li>
 * </ul>
 */
final class Accounts {

    /** keys of the coin client's requests and answers, hidden as the client writes them */
    private static final String KEY_COIN = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_TYPE = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_AMOUNT = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_RESULT = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_ACTUAL = ByteDecoder.decode(new byte[]{}, new byte[]{});

    private static final int ADD = 1;
    private static final int SPEND = 2;
    private static final int WITHDRAW_WECHAT = 1;
    private static final int WITHDRAW_ALIPAY = 2;

    /** a request the server refuses: the envelope's code and message */
    static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class User {
        final String userId;
        final long created = System.currentTimeMillis();
        JSONObject wx;
        String aliUserId;
        String cdid;
        final Map<String, BigDecimal> coins = new HashMap<>();
        final JSONArray records = new JSONArray();
        final JSONArray withdrawals = new JSONArray();

        User(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Users, coins and records live only in this map, so they are lost along with this object,
     * unlike a back-end that stores its accounts.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> coinConfigs = new LinkedHashMap<>();

    synchronized void putCoinConfig(String coinKey, String name) throws JSONException {
        coinConfigs.put(coinKey, new JSONObject().put("coinKey", coinKey).put("name", name));
    }

    /** coins given to the device's user outside the app (the back-end's own grants) */
    synchronized void credit(String deviceId, String coinKey, BigDecimal amount) throws JSONException {
        try {
            change(user(deviceId), coinKey, amount, "credit");
        } catch (Refused e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** the data answering a request of the user and withdraw clients, null for other paths */
    synchronized JSONObject answer(String path, String deviceId, JSONObject body) throws Refused, JSONException {
        User user = user(deviceId);
        switch (path) {
            case "/user/login":
                return login(user);
            case "/user/wx/bind":
                user.wx = body.getJSONObject("wx");
                return login(user);
            case "/user/ali/authInfo":
                // This auth info is an unsigned placeholder, while the Alipay SDK's auth step
                // expects a string that the back-end has signed.
                return new JSONObject().put("authInfo", "apiname=auth&target_id=" + user.userId);
            case "/user/ali/bind":
                user.aliUserId = body.getString("aliUserId");
                return login(user);
            case "/user/cdid":
                user.cdid = body.getString("cdid");
                return new JSONObject().put("userId", user.userId).put("cdid", user.cdid);
            case "/withdraw":
                return withdraw(user, body.optInt("type"), body.optString("coinKey"), body.opt("amount"));
            case "/withdraw/history":
                return new JSONObject().put(KEY_RESULT, select(user.withdrawals, body.optString("coinKey")));
            case "/withdraw/ranking":
                return new JSONObject().put(KEY_RESULT, ranking(body.optString("coinKey")));
            default:
                return null;
        }
    }

    /** what the coin client reads under the answer's data key, for its body shapes; null for other bodies */
    synchronized Object coinAnswer(String deviceId, JSONObject body) throws Refused, JSONException {
        if (body.length() == 0) {
            return new JSONArray(new ArrayList<>(coinConfigs.values()));
        }
        if (body.length() != 1 || !body.has(KEY_COIN)) {
            return null;
        }
        Object value = body.get(KEY_COIN);
        if (value instanceof JSONObject) {
            return operate(user(deviceId), (JSONObject) value);
        }
        return value instanceof String ? account(user(deviceId), (String) value) : null;
    }

    private User user(String deviceId) {
        return users.computeIfAbsent(deviceId, id -> new User("user-" + (users.size() + 1)));
    }

    private static JSONObject login(User user) throws JSONException {
        return new JSONObject().put("userId", user.userId).put("attributionTime", user.created)
                .put("wxBound", user.wx != null).put("aliBound", user.aliUserId != null);
    }

    private JSONObject operate(User user, JSONObject operation) throws Refused, JSONException {
        Object type = operation.opt(KEY_TYPE);
        BigDecimal amount = decimal(operation.opt(KEY_AMOUNT));
        if (!(type instanceof Integer) || (int) type != ADD && (int) type != SPEND || amount == null) {
            throw new Refused(400, "coin operation without type or amount");
        }
        String coinKey = operation.optString(KEY_COIN);
        BigDecimal actual = (int) type == ADD ? amount : amount.negate();
        change(user, coinKey, actual, (int) type == ADD ? "add" : "spend");
        return account(user, coinKey).put(KEY_ACTUAL, actual.doubleValue());
    }

    private JSONObject withdraw(User user, int type, String coinKey, Object value) throws Refused, JSONException {
        BigDecimal amount = decimal(value);
        if (amount == null || amount.signum() <= 0) {
            throw new Refused(400, "no amount to withdraw");
        }
        if (type != WITHDRAW_WECHAT && type != WITHDRAW_ALIPAY) {
            throw new Refused(400, "unknown withdraw channel " + type);
        }
        if (type == WITHDRAW_WECHAT ? user.wx == null : user.aliUserId == null) {
            throw new Refused(403, "withdraw channel not bound");
        }
        // A withdrawal here only lowers the balance and records the change. No money goes out
        // through WeChat or Alipay, as it would in a real payout.
        change(user, coinKey, amount.negate(), "withdraw");
        user.withdrawals.put(new JSONObject().put("coinKey", coinKey).put("type", type)
                .put("amount", amount.doubleValue()).put("time", System.currentTimeMillis()));
        return new JSONObject().put(KEY_RESULT, 0);
    }

    /** adds (or, negative, spends) coins of the user, never past its balance, and records the change */
    private static void change(User user, String coinKey, BigDecimal amount, String reason) throws Refused, JSONException {
        BigDecimal balance = user.coins.getOrDefault(coinKey, BigDecimal.ZERO).add(amount);
        if (balance.signum() < 0) {
            throw new Refused(402, "not enough coins");
        }
        user.coins.put(coinKey, balance);
        user.records.put(new JSONObject().put("coinKey", coinKey).put("reason", reason)
                .put("amount", amount.doubleValue()).put("coin", balance.doubleValue()).put("time", System.currentTimeMillis()));
    }

    /** the coin's config (if any), the user's balance of it and its records */
    private JSONObject account(User user, String coinKey) throws JSONException {
        JSONObject config = coinConfigs.get(coinKey);
        JSONObject account = config != null ? new JSONObject(config.toString()) : new JSONObject().put("coinKey", coinKey);
        return account.put("coin", user.coins.getOrDefault(coinKey, BigDecimal.ZERO).doubleValue())
                .put("records", select(user.records, coinKey));
    }

    private JSONArray ranking(String coinKey) throws JSONException {
        List<JSONObject> ranking = new ArrayList<>();
        for (User user : users.values()) {
            ranking.add(new JSONObject().put("userId", user.userId).put("coin", user.coins.getOrDefault(coinKey, BigDecimal.ZERO).doubleValue()));
        }
        ranking.sort((a, b) -> Double.compare(b.optDouble("coin"), a.optDouble("coin")));
        return new JSONArray(ranking);
    }

    private static JSONArray select(JSONArray entries, String coinKey) {
        JSONArray selected = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            if (coinKey.equals(entries.optJSONObject(i).optString("coinKey"))) {
                selected.put(entries.optJSONObject(i));
            }
        }
        return selected;
    }

    /** an amount as the clients write it: a decimal string */
    private static BigDecimal decimal(Object value) {
        try {
            return value instanceof String ? new BigDecimal((String) value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
