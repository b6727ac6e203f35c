package com.syvetor.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.encode.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's back-end server, which can't be had: a small HTTP server on loopback that the app's
 * clients reach through {@code NetConfig} (the tests and the start command point it here). It answers each kind of
 * request in the envelope its client parses, from the state it keeps:
 * <ul>
 * <li>SDK JSON requests ({@code NetRequest}, header {@code phead} with the device parameters): the device is the
 * account, created with a token on first sight; a request without a device id is refused. Body values that are
 * {@code AESUtils} cipher texts are decrypted; a decrypted operation carries a one-time id and a replayed id is
 * refused. Answer {@code {"code":0,"msg":"",data:{deviceId,token,requests}}} or a code and message. A GET is a
 * config read: the config stored under its path, or "no config".</li>
 * <li>The app's own JSON requests ({@code ServerJsonRequest}, no {@code phead} header): recorded and answered with
 * status 1 in the envelope the client reads (its keys are hidden strings and are met as written).</li>
 * <li>Form posts (the crash reporter's {@code HttpReporter}): the fields are recorded and answered "ok".</li>
 * <li>A GET of a file put with {@link #putFile(String, byte[])} (an app update's package) answers its bytes.</li>
 * <li>Protobuf requests ({@code ProtoRequest}, the ad networks' server-side bidding): a {@code NetProtobuf.Response};
 * a bid request is recorded and answered by {@link GdtBidder} (GDT) or {@link AdBidding} (Kuaishou, CSJ, Sigmob): the
 * bid set for its position, else no bid (empty data); an empty or malformed body is refused.</li>
 * </ul>
 * Every request is kept as an event (path, device and decrypted body). Amounts of coin operations are not read: in
 * this copy their keys are hidden strings, under which the operation id overwrites them.
 */
public final class BackendServer {

    /** key of the app's envelope and of the SDK's data, hidden as the clients write it */
    private static final String HIDDEN_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});

    private final HttpServer http;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final Map<String, JSONObject> configs = new HashMap<>();
    private final Set<String> operationIds = new HashSet<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final GdtBidder gdtBidder = new GdtBidder();
    private final AdBidding bidding = new AdBidding();

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** @param port 0 for any free port */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** GDT's server-side bidding bids this price (fen) for the placement; other placements get no bid */
    public void putGdtBid(String placementId, int fen) {
        gdtBidder.putPrice(placementId, fen);
    }

    /** sets the bid (price in fen) that the network's server-side bidding answers for its position ({@link AdBidding}) */
    public synchronized void putBid(String network, String positionId, int priceFen) {
        bidding.put(network, positionId, priceFen);
    }

    /** stores the config that a GET of this path answers */
    public synchronized void putConfig(String path, JSONObject config) {
        configs.put(path, config);
    }

    /** serves these bytes for a GET of the path */
    public synchronized void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String phead = exchange.getRequestHeaders().getFirst(NetRequest.HEADER_PHEAD);
            JSONObject json = parseObject(body);
            byte[] answer;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] file;
            synchronized (this) {
                file = "GET".equals(exchange.getRequestMethod()) ? files.get(path) : null;
            }
            if (file != null) {
                answer = file;
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                answer = answerForm(path, new String(body, StandardCharsets.UTF_8));
            } else if (json == null && body.length > 0 || "POST".equals(exchange.getRequestMethod()) && body.length == 0 && phead == null) {
                answer = answerProto(path, body).toByteArray();
            } else if (phead != null) {
                answer = answerSdk(exchange.getRequestMethod(), path, new JSONObject(phead), json).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                answer = answerApp(path, json).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private synchronized NetProtobuf.Response answerProto(String path, byte[] body) throws JSONException {
        if (body.length == 0) {
            return protoError(1, "empty request");
        }
        UnknownFieldSet request;
        try {
            request = UnknownFieldSet.parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            return protoError(2, "malformed request");
        }
        JSONObject event = new JSONObject().put("protoFields", request.asMap().size());
        ByteString bid = gdtBidder.answer(body, getBaseUrl());
        if (bid == null) {
            bid = bidding.answerProto(path, body, getBaseUrl(), event);
        }
        record(path, null, event);
        return NetProtobuf.Response.newBuilder().setCode(0).setData(bid != null ? bid : ByteString.EMPTY).build();
    }

    private static NetProtobuf.Response protoError(int code, String msg) {
        return NetProtobuf.Response.newBuilder().setCode(code).setMsg(msg).build();
    }

    private synchronized JSONObject answerSdk(String method, String path, JSONObject phead, JSONObject body) throws JSONException {
        String deviceId = phead.optString("deviceId");
        if (deviceId.isEmpty()) {
            return sdkEnvelope(401, "missing device id", null);
        }
        if ("GET".equals(method)) {
            JSONObject config = configs.get(path);
            record(path, deviceId, null);
            return config == null ? sdkEnvelope(404, "no config", null) : sdkEnvelope(0, "", config);
        }
        JSONObject decrypted = new JSONObject();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = body.get(key);
            JSONObject operation = value instanceof String ? decrypt((String) value) : null;
            if (operation != null) {
                String operationId = operation.optString(HIDDEN_KEY);
                if (!operationIds.add(operationId)) {
                    return sdkEnvelope(409, "duplicate operation " + operationId, null);
                }
                value = operation;
            }
            decrypted.put(key, value);
        }
        record(path, deviceId, decrypted);
        JSONObject bid = bidding.answerJson(decrypted, getBaseUrl(), decrypted);
        if (bid != null) {
            return sdkEnvelope(0, "", bid);
        }
        String token = tokens.get(deviceId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(deviceId, token);
        }
        int count = requestCounts.merge(deviceId, 1, Integer::sum);
        if (path.endsWith("/device/activate")) {
            // device activation: no ad platform reports an install's campaign here, so every device is organic
            return sdkEnvelope(0, "", new JSONObject().put("isNatureChannel", true).put("activityChannel", "").put("attributionCount", 0));
        }
        return sdkEnvelope(0, "", new JSONObject().put("deviceId", deviceId).put("token", token).put("requests", count));
    }

    private static JSONObject sdkEnvelope(int code, String msg, JSONObject data) throws JSONException {
        JSONObject envelope = new JSONObject().put(NetRequest.KEY_CODE, code).put(NetRequest.KEY_MSG, msg);
        return data == null ? envelope : envelope.put(NetRequest.KEY_DATA, data);
    }

    private synchronized JSONObject answerApp(String path, JSONObject body) throws JSONException {
        record(path, null, body);
        return new JSONObject().put(HIDDEN_KEY, new JSONObject().put(HIDDEN_KEY, 1));
    }

    private synchronized byte[] answerForm(String path, String form) throws JSONException {
        JSONObject fields = new JSONObject();
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        record(path, null, fields);
        return "ok".getBytes(StandardCharsets.UTF_8);
    }

    private void record(String path, String deviceId, JSONObject body) throws JSONException {
        events.add(new JSONObject().put("path", path).put("deviceId", deviceId).put("body", body));
    }

    /** the JSON object of an AESUtils cipher text, or null if the text is not one */
    private static JSONObject decrypt(String text) {
        try {
            return new JSONObject(AESUtils.decrypt(text));
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject parseObject(byte[] body) {
        if (body.length == 0) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
