/*
 * Gives one shared instance, reached through the companion, that prepares encrypted request data.
 * getAuthorization passes a caller-supplied AES key to RSAUtil with an embedded public key.
 * encryptBodyJson reads an OkHttp RequestBody as UTF-8 and replaces it with AESUtil output under
 * the same content type. Both methods catch exceptions and print them instead of throwing.
 */
package com.brivonex.basenet.utils

import com.lanvalio.comm.BaseSingleton
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import org.json.JSONObject

/**
 * 单例类 使用伴生对象实现
 */
class EncryptUtil private constructor() {

    //RSA 加密

    /**
     * 生成tk秘钥
     */
    fun getAuthorization(aesKey : String): String {
        // Keeps its initial value if key loading or encryption throws.
        var tk = ""
        try {
            tk = RSAUtil.encryptByPublicKey(
                aesKey,
                RSAUtil.loadPublicKeyByStr(
                    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKbpotLkdWJlxvWuydKwQkryMb3m2mZrj8tizRUbwBW9Bnyu0syIXz+IkxP6Z76b4cEO2NyEq5yPcJdaBKynSVcCAwEAAQ=="
                )
            )
        }catch (e: Exception){
            e.printStackTrace()
        }
        return tk
    }

    /**
     * AES 加密
     */
    @Throws(IOException::class)
    fun encryptBodyJson(body: RequestBody,aesKey: String): RequestBody? {
        // Stays null when the try block fails, including when AESUtil.Encrypt returns null and the
        // !! throws.
        var encryptRequestBody: RequestBody? = null
        try {
            val timeStampStr = System.currentTimeMillis().toString(32)
            val jsonObject = JSONObject()
            val bodyStr = bodyToString(body)
            if (bodyStr != null) {
                val bodyJson = JSONObject(bodyStr)
                jsonObject.put("timeStamp", timeStampStr)
                val iterator = bodyJson.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    jsonObject.put(key, bodyJson.getString(key))
                }
            }
            val encryptJsonBytes: ByteArray? = AESUtil.Encrypt(bodyStr, aesKey)
            encryptRequestBody =
                RequestBody.create(body.contentType(), encryptJsonBytes!!)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return encryptRequestBody
    }

    /**
     * A null body or an IOException from writeTo yields an empty string.
     */
    private fun bodyToString(request: RequestBody?): String? {
        return try {
            val buffer = Buffer()
            if (request != null) {
                request.writeTo(buffer)
            } else {
                return ""
            }
            buffer.readUtf8()
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * creator() is the only place an instance is built, since the constructor is private.
     */
    companion object : BaseSingleton<EncryptUtil>() {
        override fun creator(): EncryptUtil = EncryptUtil()
    }
}
