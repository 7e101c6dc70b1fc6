// Stand-in for MMKV (com.tencent:mmkv, a native store that can't load on the JVM): a SharedPreferences-backed key-value store.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;
    private static MMKV sDefault;

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** Keeps the application context; returns the folder the values live in. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public boolean encode(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPrefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return mPrefs.edit().putFloat(key, value).commit();
    }

    /** Doubles are kept as their IEEE bits so no precision is lost. */
    public boolean encode(String key, double value) {
        return mPrefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return mPrefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return mPrefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return mPrefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return mPrefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return mPrefs.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public double decodeDouble(String key, double defaultValue) {
        if (!mPrefs.contains(key)) {
            return defaultValue;
        }
        try {
            return Double.longBitsToDouble(mPrefs.getLong(key, 0L));
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return mPrefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** SharedPreferences-style read, as MMKV also serves as a SharedPreferences. */
    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public void removeValueForKey(String key) {
        mPrefs.edit().remove(key).commit();
    }

    public void clearAll() {
        mPrefs.edit().clear().commit();
    }

    /** Values are read from SharedPreferences' own cache; nothing else is held in memory here. */
    public void clearMemoryCache() {
    }
}
