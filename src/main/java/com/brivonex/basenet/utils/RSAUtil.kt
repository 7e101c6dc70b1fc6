/*
 * Produces random alphanumeric strings and RSA public-key encryption of text into Base64. A Base64
 * X.509 key string is first turned into a PublicKey by loadPublicKeyByStr, and encryptByPublicKey
 * then uses that key.
 */
package com.brivonex.basenet.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA 公钥加密，及随机密钥生成
 */
object RSAUtil {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /**
     * Each character is drawn on its own by SecureRandom from the 62 letters and digits. A length
     * of 0 or less gives an empty string, because the range is then empty.
     */
    fun getRandomString(length: Int): String {
        val random = SecureRandom()
        return (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
    }

    /**
     * Base64 X.509 公钥字符串 -> PublicKey
     */
    fun loadPublicKeyByStr(publicKey: String): PublicKey {
        val spec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }

    /**
     * 加密后 Base64 编码
     */
    fun encryptByPublicKey(content: String, publicKey: PublicKey): String {
        // With PKCS#1 padding one block holds at most the key size in bytes minus 11, for example
        // 117 bytes for a 1024-bit key. Longer content makes doFinal throw. NO_WRAP below gives
        // one Base64 line with no line breaks.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
    }
}
