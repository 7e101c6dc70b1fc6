/*
 * Wraps the default MMKV store as typed key/value helpers. Every method reaches the store through
 * the private mkv property, which initializes MMKV on first access and then keeps reusing the same
 * default instance. Setters encode by type. Getters decode with a fallback, and the overloads
 * taking a nullable default replace null with the type's zero value (0, "", false, 0L, 0f, 0.0).
 * removeValueByKey, clearAllData and clearMemoryCache act on that same shared store.
 */
package com.lanvalio.comm.dataBase

import com.lanvalio.comm.AppConfig
import com.tencent.mmkv.MMKV

object DataUtil {
    private var mkv: MMKV? = null
        get() {
            // The getter runs on each access; only the first one calls MMKV.initialize with
            // AppConfig.application, so that must be set before any DataUtil call.
            if (null == field) {
                MMKV.initialize(AppConfig.application)
                field = MMKV.defaultMMKV()
            }
            return field
        }

    /**
     * 通过key删除value
     */
    fun removeValueByKey(key: String) {
        mkv!!.removeValueForKey(key)
    }

    /**
     * 清空所有数据
     */
    fun clearAllData() {
        mkv!!.clearAll()
    }

    /**
     * 清除MMKV的内存缓存
     */
    fun clearMemoryCache() {
        mkv!!.clearMemoryCache()
    }


    /**
     * 根据key以及对象自动判断存储方式，不支持的类型不存储
     *
     * @param key
     * @param value
     */
    fun setValue(key: String, value: Any?) {
        // Only the listed types are encoded; a null or any other type (a List, say) matches no
        // branch, stores nothing and leaves an existing value under the key untouched. Boxed types
        // are told apart exactly, so setValue("k", 3) stores an Int while setValue("k", 3L) stores
        // a Long.
        if (value is String) {
            mkv!!.encode(key, value)
        } else if (value is Boolean) {
            mkv!!.encode(key, (value))
        } else if (value is Float) {
            mkv!!.encode(key, (value))
        } else if (value is Int) {
            mkv!!.encode(key, (value))
        } else if (value is Long) {
            mkv!!.encode(key, (value))
        } else if (value is Double) {
            mkv!!.encode(key, (value))
        } else if (value is ByteArray) {
            mkv!!.encode(key, (value))
        } else if (value is Void) {
        }
    }

    //** 默认int 类型接口  */
    fun setInt(key: String, value: Int) {
        mkv!!.encode(key, value)
    }

    /**
     * 通过key获取value，默认值为空时取0
     *
     * @param key
     * @param defaultValue
     * @return
     */
    fun getInt(key: String, defaultValue: Int?): Int {
        // A null default becomes 0, so getInt("message_count", null) on a missing key returns 0.
        return mkv!!.decodeInt(key, defaultValue ?: 0)
    }

    /**
     * 取得Int数据，默认值为0
     *
     * @param key
     * @return
     */
    fun getInt(key: String): Int {
        return mkv!!.decodeInt(key, 0)
    }

    //** 默认字符串 类型接口  */
    fun setString(key: String, value: String) {
        mkv!!.encode(key, value)
    }

    /**
     * 通过key获取value，默认值为空时取空字符串
     *
     * @param key
     * @param defaultValue
     * @return
     */
    fun getString(key: String, defaultValue: String?): String? {
        // A null default becomes "", so a missing key reads as an empty string.
        return mkv!!.decodeString(key, defaultValue ?: "")
    }

    fun getString(key: String): String? {
        return mkv!!.decodeString(key, "")
    }

    //** 默认布尔类型接口  */
    fun setBoolean(key: String, value: Boolean) {
        mkv!!.encode(key, (value))
    }

    /**
     * 通过key获取value，默认值为空时取false
     *
     * @param key
     * @param defaultValue
     * @return
     */
    fun getBoolean(key: String, defaultValue: Boolean?): Boolean {
        return mkv!!.decodeBool(key, defaultValue ?: false)
    }

    fun getBoolean(key: String): Boolean {
        // Reads through MMKV's SharedPreferences-style getter with false as the fallback.
        return mkv!!.getBoolean(key, false)
    }

    //** long型  */
    fun setLong(key: String, value: Long) {
        mkv!!.encode(key, (value))
    }

    fun getLong(key: String, defaultValue: Long?): Long {
        return mkv!!.decodeLong(key, defaultValue ?: 0L)
    }

    fun getLong(key: String): Long {
        return mkv!!.decodeLong(key, 0L)
    }

    //** Float型  */
    fun setFloat(key: String, value: Float) {
        mkv!!.encode(key, (value))
    }

    fun getFloat(key: String, defaultValue: Float?): Float {
        return mkv!!.decodeFloat(key, defaultValue ?: 0f)
    }

    fun getFloat(key: String): Float {
        return mkv!!.decodeFloat(key, 0f)
    }

    //** double型  */
    fun setDouble(key: String, value: Double) {
        mkv!!.encode(key, (value))
    }

    fun getDouble(key: String, defaultValue: Double?): Double {
        return mkv!!.decodeDouble(key, defaultValue ?: 0.0)
    }

    fun getDouble(key: String): Double {
        return mkv!!.decodeDouble(key, 0.0)
    }
}
