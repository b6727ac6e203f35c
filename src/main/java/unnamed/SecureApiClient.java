/*
 * Sends JSON POST requests to a remote service, and some of them pack their fields into one
 * AES-encrypted body field. Each send method resolves its endpoint with the inherited getUrl,
 * builds the body and passes the caller's Volley listeners on. The plain methods go through
 * newRequestBuilder().request(), the others through NetRequest.requestBuilder(context).send(). The
 * encrypted methods share toScaledDecimal for amounts and nextId for a number per request, which
 * is the only mutable state in the class. Exceptions while building a request are printed and
 * swallowed, and then no request is sent.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class SecureApiClient extends BaseNetController {
    /**
     * Seeded from the wall clock plus a random UUID hash, so separate instances start from
     * different values; nextId advances it on every call.
     */
    private long idCounter = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    /**
     * Adds System.nanoTime() to the stored value and stores the sum, so each result depends on
     * every earlier call; a counter at 1000 and a nanoTime of 50 returns 1050 and leaves 1050
     * stored.
     */
    private long nextId() {
        long currentTimeMillis = System.currentTimeMillis();
        long next = this.idCounter + System.nanoTime();
        this.idCounter = next;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return next;
    }

    /**
     * Overrides the base address used by the parent class; the string is decoded again on each
     * call.
     */
    @Override
    protected String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String baseUrl = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return baseUrl;
    }

    protected SecureApiClient(Context context) {
        super(context);
    }

    /**
     * Posts an empty JSON object, so only the endpoint carries meaning.
     */
    public void sendBasic(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            newRequestBuilder().url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // The exception is only printed; the caller sees no error and no request goes out.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts one field holding value in clear text through the parent builder.
     */
    public void sendWithString(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            newRequestBuilder().url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the inner params object, logs it verbosely in clear form, then AES-encrypts its JSON
     * text and sends the ciphertext as the only field of the outer body.
     */
    public void sendEncryptedWithAmount(String value, int type, Double amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), type);
            // A null amount leaves the field out of params altogether rather than sending JSON
            // null.
            if (amount != null) {
                // The amount travels as a string with exactly three decimals, so 2.0 becomes
                // "2.000"; an infinite or NaN amount makes the BigDecimal constructor throw, and
                // the catch below swallows it.
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), toScaledDecimal(amount.doubleValue()).toString());
            }
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            // A fresh id for each request, so two calls with equal arguments still produce
            // different plaintext before encryption.
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            // Encrypts the same params text that was logged just above, so the log shows exactly
            // what gets encrypted.
            String encrypted = AESUtils.encrypt(params.toString());
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), encrypted);
            // Encrypted requests use NetRequest.requestBuilder with the controller's context and
            // send(), not newRequestBuilder and request().
            NetRequest.requestBuilder(context).url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same flow as sendEncryptedWithAmount with more fields; the fields are put in an order that
     * differs from the argument list, which has no effect because JSON keys are unordered.
     */
    public void sendEncryptedOrder(String value, int type, Double amount, String firstText, Double secondAmount, String secondText, String thirdText, String fourthText, String fifthText, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), type);
            if (amount != null) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), toScaledDecimal(amount.doubleValue()).toString());
            }
            // On Android's JSONObject, putting a null value removes the key, so null text
            // arguments are simply absent from the encrypted payload.
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), firstText);
            if (secondAmount != null) {
                // Unlike amount, secondAmount is sent as a raw JSON number without scaling to
                // three decimals.
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), secondAmount.doubleValue());
            }
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), fourthText);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), secondText);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), fifthText);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), thirdText);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            String encrypted = AESUtils.encrypt(params.toString());
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), encrypted);
            NetRequest.requestBuilder(context).url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Puts value straight into the body, with no params object, AES step or id, but still sends
     * through NetRequest.requestBuilder like the encrypted methods.
     */
    public void sendEncryptedWithString(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            NetRequest.requestBuilder(context).url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same payload and sending path as sendEncryptedWithAmount, but the plaintext params are not
     * logged.
     */
    public void sendEncryptedSimple(String value, int type, Double amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), type);
            if (amount != null) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), toScaledDecimal(amount.doubleValue()).toString());
            }
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            String encrypted = AESUtils.encrypt(params.toString());
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), encrypted);
            NetRequest.requestBuilder(context).url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts count and value as two clear-text fields through the parent builder.
     */
    public void sendWithCount(String value, int count, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), count);
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            newRequestBuilder().url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the same single-field body as sendWithString and sends it the same way, to the
     * endpoint decoded here.
     */
    public void sendWithStringPlain(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            newRequestBuilder().url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of the double, so rounding works on that
     * value rather than on its shortest decimal form; 2.0 gives 2.000.
     */
    public BigDecimal toScaledDecimal(double value) {
        long currentTimeMillis = System.currentTimeMillis();
        // three decimal places, rounding mode 4 (half up)
        BigDecimal scaled = new BigDecimal(value).setScale(3, 4);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scaled;
    }
}
