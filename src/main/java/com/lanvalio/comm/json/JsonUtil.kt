package com.lanvalio.comm.json

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * A new, empty map on every call, for building a request body.
 */
fun getHashMap(): HashMap<String, Any> = HashMap()

/**
 * A new, empty map on every read; its values may be null (Gson leaves null values out of the JSON).
 */
val hashMap: HashMap<String, Any?>
    /**
     * JvmName is needed: the plain getter would be getHashMap(), the same JVM name as the function
     * above.
     */
    @JvmName("newHashMap") get() = HashMap()

object JsonUtil {
    private val gson = Gson()

    // A null map is written as "{}".
    fun parseMapToJson(map: Map<String, Any?>?): String = gson.toJson(map ?: emptyMap<String, Any?>())

    // A null object is written as "null".
    fun parseObjToJson(obj: Any?): String = gson.toJson(obj)

    /**
     * Null when the text is empty or is not JSON of that shape.
     */
    fun <T> parseJsonToObj(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }
}
