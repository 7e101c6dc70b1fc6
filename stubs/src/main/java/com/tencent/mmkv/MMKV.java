// Stand-in for MMKV (com.tencent:mmkv, a native store that can't load on the JVM): a SharedPreferences-backed key-value store.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;
    private static MMKV sDefault;

    private final String mId;

    private MMKV(String id) {
        mId = id;
    }

    /** The store of the context given to the latest initialize (an instance outlives a re-initialization). */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences(mId, Context.MODE_PRIVATE);
    }

    /** Keeps the application context; returns the folder the values live in. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Returns the shared_prefs folder, unlike MMKV, which keeps its values under files/mmkv.
        return sContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(DEFAULT_ID);
        }
        return sDefault;
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    /** Doubles are kept as their IEEE bits so no precision is lost. */
    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return prefs().edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return prefs().getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public double decodeDouble(String key, double defaultValue) {
        if (!prefs().contains(key)) {
            return defaultValue;
        }
        try {
            return Double.longBitsToDouble(prefs().getLong(key, 0L));
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** SharedPreferences-style read, as MMKV also serves as a SharedPreferences. */
    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    /** Values are read from SharedPreferences' own cache; nothing else is held in memory here. */
    public void clearMemoryCache() {
    }
}
