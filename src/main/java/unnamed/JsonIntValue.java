/*
 * A ValueHolder whose value is expected to be a JSON string. getCode parses it, takes a nested
 * object under one key and reads an integer under a second key. The sixteen VALUE_ constants are
 * the plain ints 1 through 16, for use as type codes.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用值
 */
public class JsonIntValue extends ValueHolder {
    public JsonIntValue() {
    }

    public JsonIntValue(int type) {
        super(type);
    }

    public JsonIntValue(int type, Object value) {
        super(type, value);
    }

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_13 = 13;
    public static final int VALUE_14 = 14;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;

    /**
     * Returns null when the value is not valid JSON or either key is missing, because org.json
     * throws JSONException in those cases and the catch turns it into null. The value must be a
     * String for the cast to succeed.
     */
    public Integer getCode() {
        try {
            JSONObject json = new JSONObject((String) getValue()).getJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (json == null) {
                return null;
            }
            return json.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
