/*
 * Sends a POST request and turns the JSON reply into an object of the subclass's type argument.
 * sendRequest drives the flow: encryptBody optionally encrypts the string body and wraps it in a
 * one-field JSON object, and the network layer then passes the reply to handleSuccess or
 * handleError. handleSuccess runs parseResponse, which applies decryptResponse and then maps the
 * JSON onto the class that getResponseType reads from the generic superclass. Subclasses choose
 * both ciphers, and a null cipher leaves the text unchanged. Each method times itself and prints
 * only when the elapsed time passes a fixed limit.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetCallbacks;
import com.telmeno.core.base.net.NetRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A direct subclass must give T as a concrete class, as GameAccountLoginApi does with
 * DefaultBaseRequest<GameAccountLoginResponse>, because getResponseType reads that argument at run
 * time.
 */
public abstract class BaseRequest<T> {

    /**
     * Returns the cipher for the outgoing body; returning null sends the body as given.
     */
    protected abstract StringCipher getEncryptor();

    /**
     * Returns the cipher applied to the whole reply text before it is parsed; returning null
     * parses the reply as received.
     */
    protected abstract StringCipher getDecryptor();

    /**
     * Package-private entry point for subclasses. The result reaches callback only through the
     * success or fail handlers. A null callback discards the outcome, and on success it also skips
     * parsing.
     */
    void sendRequest(Context context, String url, String body, NetCallback<T> callback) {
        long perfStart = System.currentTimeMillis();
        // 请求体可能含有登录凭据，不写入日志
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-113,-82,12,25,-71}, new byte[]{-18,-49,114,112,-54,121,12,-13}),
                com.syvetor.vipgift.ByteDecoder.decode(new byte[]{37,47,92,56,64,109,21,51,70,18,5}, new byte[]{104,94,46,77,37,30,101,83}));
        // The body is encrypted and wrapped before the request is built, so the network layer only
        // receives the wrapped object.
        JSONObject requestBody = this.encryptBody(body);
        // The success lambda passes the reply JSONObject to handleSuccess, and the fail lambda
        // passes the VolleyError to handleError.
        NetRequest.builder(context).url(url).method(Request.Method.POST).json(requestBody).success((response) -> {
            handleSuccess(callback, response);
        }).fail((volleyError) -> {
            handleError(callback, volleyError);
        }).build().request();
        // Measures the time until request() returns; the handlers count here only if they run
        // before it returns.
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{81,-121,-19,12,-65,-98,72,-21,-55,-27,-112,-27,62,10,58,-120,118,-8,22,107,-121,-29,25}, new byte[]{-75,-28,-55,102,-54,-76,69,-46}));
        }
    }

    /**
     * The raw reply is logged before parsing, so what was received is visible even when parsing
     * yields null.
     */
    private void handleSuccess(NetCallback<T> callback, JSONObject response) {
        long perfStart = System.currentTimeMillis();
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-45,-23,-72,-65,-77}, new byte[]{-53,-124,-42,-63,-89,41,37,117}),
                com.syvetor.vipgift.ByteDecoder.decode(new byte[]{94,17,-82,-16,105,119,-50,-53,8,96,-24}, new byte[]{-43,1,-35,-71,7,31,-53,-77}) + response);
        if (callback != null) {
            // result is null when the reply is null, when the decrypted text is not valid JSON, or
            // when the type argument cannot be resolved. That null is still delivered as a
            // success, not as an error.
            T result = this.parseResponse(response);
            // Logs the parsed result, with a fixed placeholder string in place of a null result.
            DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-7,35,19,33,27}, new byte[]{-103,72,116,88,122,74,-30,-94}),
                    com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-32,65,-18,5,-56,18,12,-37,-113,93,-114}, new byte[]{-127,53,-126,116,-87,106,107,-71}) + (result == null ? com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-47,-60,-120,-21,65}, new byte[]{-87,-95,-28,-127,34,9,96,127}) : result));
            NetCallbacks.deliverSuccess(callback, result);
        }
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{79,-46,-76,-79,-39,58,-74,-14,-59,88,56,59,63,22,-45,26,-70,67,-75,-41,2,-43,38}, new byte[]{-89,-73,-96,-34,-80,94,-41,-117}));
        }
    }

    /**
     * Static because it needs neither cipher nor type. Only the error's message text, which may be
     * null, is logged and passed on; the VolleyError itself is not forwarded.
     */
    private static void handleError(NetCallback<?> callback, VolleyError error) {
        long perfStart = System.currentTimeMillis();
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{70,-118,45,-48,-50}, new byte[]{56,-17,67,-87,-30,99,73,32}),
                com.syvetor.vipgift.ByteDecoder.decode(new byte[]{90,93,-46,40,-13,96,54,78,62,-97,-25,90,96,88}, new byte[]{89,41,-70,64,-106,20,88,44}) + error.getMessage());
        if (callback != null) {
            NetCallbacks.deliverError(callback, error.getMessage());
        }
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-35,99,-57,-79,-9,75,-51,-57,-118,-6,-24,-44,-21,33,-54,20,-50,-71,37,-103,29,45,113}, new byte[]{-61,-66,-88,-45,-95,68,-77,-94}));
        }
    }

    /**
     * Converts the body with the encryptor, if there is one, and stores the result as the string
     * value of a single fixed key. With no encryptor, the body text is stored verbatim.
     */
    private JSONObject encryptBody(String body) {
        long perfStart = System.currentTimeMillis();
        if (this.getEncryptor() != null) {
            body = this.getEncryptor().convert(body);
        }

        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{113,76,-88,43,66,17,-15,115,67,-74}, new byte[]{5,43,9,120,124,98,-119,-16}), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{27,113,-122,43,31,102,120,-29,-70,50,-33,-121,102,-105,75,-70,58,22,-44,-97,-56,55,33}, new byte[]{119,30,-28,13,-99,116,13,-116}));
        }
        return requestBody;
    }

    /**
     * The reply is serialised with toString, run through the decryptor if present and parsed
     * again, so the decryptor receives and must return complete JSON text.
     */
    private JSONObject decryptResponse(JSONObject response) {
        long perfStart = System.currentTimeMillis();
        // A null reply short-circuits to null, which parseResponse turns into a null result.
        if (response == null) {
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462496L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{41,-7,-93,-127,43,-37,-70,-46,-99,-108,-104,53,-111,-34,15,65,-84,-39,83,-76,-106,-113,37}, new byte[]{-60,-65,-25,-79,93,-63,-39,-71}));
            }
            return null;
        } else {
            String text = response.toString();
            if (this.getDecryptor() != null) {
                text = this.getDecryptor().convert(text);
            }

            JSONObject decrypted = null;

            try {
                decrypted = new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462496L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-124,-114,-102,6,92,-59,-96,15,22,-51,110,40,-82,-28,-58,109,76,-21,-128,-27,-67,118,74}, new byte[]{-24,-26,-14,109,60,-94,-81,72}));
            }
            return decrypted;
        }
    }

    /**
     * Decrypts the reply, then maps it onto the resolved class with fastjson. The unchecked cast
     * to T holds because that class is T's own type argument.
     */
    private T parseResponse(JSONObject response) {
        long perfStart = System.currentTimeMillis();
        JSONObject decrypted = this.decryptResponse(response);
        Class<T> responseType = this.getResponseType();
        if (decrypted == null) {
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462496L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{47,-110,5,-71,-29,-29,-74,30,-84,75,123,26,74,-12,-59,-40,-38,-36,-82,-5,28,-100,-74}, new byte[]{-59,-21,113,-56,-95,-117,-45,123}));
            }
            return null;
        } else {
            Object result = null;
            // When the type argument is not a plain class, the lookup yields null and the reply is
            // not parsed. One case is a type variable, which appears when DefaultBaseRequest is
            // created directly.
            if (responseType != null) {
                result = JSON.parseObject(decrypted.toString(), this.getResponseType());
            }
            long perfElapsed = (System.currentTimeMillis() - perfStart);
            if (perfElapsed > 1689144462496L) {
                System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-103,9,53,-92,25,-43,-79,-128,39,29,90,-93,-116,114,-34,-3,-10,115,-99,-15,18,78,107}, new byte[]{-19,124,94,-41,114,-66,-20,-32}));
            }
            return (T) result;
        }
    }

    /**
     * Reads the first type argument of the runtime class's direct generic superclass. For
     * GameAccountLoginApi that superclass is DefaultBaseRequest<GameAccountLoginResponse>, which
     * gives GameAccountLoginResponse.class. If the superclass is not parameterized, the cast on
     * the next line throws a ClassCastException, and nothing here catches it.
     */
    private Class<T> getResponseType() {
        long perfStart = System.currentTimeMillis();
        ParameterizedType genericSuperclass = (ParameterizedType)this.getClass().getGenericSuperclass();
        Class responseType = null;
        if (genericSuperclass != null) {
            Type[] actualTypeArguments = genericSuperclass.getActualTypeArguments();

            try {
                // Casting a type variable or a nested generic such as List<X> to Class throws; the
                // exception is caught here and the result stays null.
                responseType = (Class)actualTypeArguments[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{95,-45,-107,-34,65,-10,-31,-72,83,-17,-128,103,38,45,-30,65,92,-48,-16,18,14,-66,7}, new byte[]{-108,-119,-57,102,55,-30,-107,-54}));
        }
        return responseType;
    }
}
