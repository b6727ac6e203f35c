/*
 * Wraps one named, app-private SharedPreferences file with typed get and set helpers for String,
 * boolean, int, float and long values. Every setter writes a single key and calls commit, which
 * saves synchronously on the calling thread, so these calls block until the write finishes. Only
 * remove reports commit's result. When a key is absent, getters return a fixed default of empty
 * string, false, 0 or 0.0, except the getBoolean overload that takes a caller-supplied default.
 * Each method also times itself and prints only when the elapsed time passes a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.ByteDecoder;

public class PreferenceStore {
    /**
     * Bound once in the constructor; every method reads or writes this same file.
     */
    private SharedPreferences prefs;

    public PreferenceStore(Context c, String spName) {
        // MODE_PRIVATE makes the file readable only by this app. The platform hands back the same
        // preferences object for the same spName, so instances built with one name share data.
        prefs = c.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        long startTime = System.currentTimeMillis();
        {
            // A fresh Editor per call makes each setter a single-key transaction. commit blocks on
            // disk I/O, so calling it from the main thread stalls that thread.
            SharedPreferences.Editor editor = prefs.edit();
            // Putting a null value removes the key, so a later getString returns the empty
            // default.
            editor.putString(key, value);
            editor.commit();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getString(String key) {
        long startTime = System.currentTimeMillis();
        // A missing key comes back as the empty default, so use contains to tell it apart from a
        // stored empty value.
        String obj = prefs.getString(key,"");
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public void setBoolean(String key, boolean value) {
        long startTime = System.currentTimeMillis();
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean remove(String key) {
        long startTime = System.currentTimeMillis();
        boolean isOk;
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            // commit returns false when writing to storage failed. Removing a key that is not
            // present is not treated as an error.
            isOk = editor.commit();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isOk;
    }

    public boolean getBoolean(String key) {
        long startTime = System.currentTimeMillis();
        // A missing key yields false; use the two-argument overload when absence must differ from
        // a stored false.
        boolean obj = prefs.getBoolean(key, false);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        long startTime = System.currentTimeMillis();
        boolean obj = prefs.getBoolean(key, defaultValue);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public boolean contains(String key) {
        long startTime = System.currentTimeMillis();
        // Lets callers tell a stored value that looks like a default, such as 0 or false, from a
        // key that was never written.
        boolean obj = prefs.contains(key);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public void setInt(String key, int value) {
        long startTime = System.currentTimeMillis();
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public int getInt(String key) {
        long startTime = System.currentTimeMillis();
        // SharedPreferences keeps each value's stored type. Reading a key written by another
        // setter, for example setLong, makes this throw ClassCastException instead of converting.
        int obj = prefs.getInt(key, 0);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public void setFloat(String key, float value) {
        long startTime = System.currentTimeMillis();
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public float getFloat(String key) {
        long startTime = System.currentTimeMillis();
        // A missing key yields 0.0f.
        float obj = prefs.getFloat(key, (float)0.0);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public void setLong(String key, long value) {
        long startTime = System.currentTimeMillis();
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getLong(String key) {
        long startTime = System.currentTimeMillis();
        // A missing key yields 0. An int written by setInt cannot be read back here, because the
        // stored type must match.
        long obj = prefs.getLong(key, 0);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461738L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }
}
