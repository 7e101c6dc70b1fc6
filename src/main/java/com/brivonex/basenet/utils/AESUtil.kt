/*
 * Encrypts UTF-8 text to raw AES bytes and decrypts them back. Both directions share one
 * transformation and build the key from the key string's bytes, so bytes from Encrypt decrypt only
 * with the same key string.
 */
package com.brivonex.basenet.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加解密（AES/ECB/PKCS5Padding，key 为 16 位字符串）
 */
object AESUtil {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * Returns null for null content. Padding rounds the output up to the next 16-byte block, so 5
     * bytes of text give 16 bytes and exactly 16 bytes give 32.
     */
    fun Encrypt(content: String?, key: String): ByteArray? {
        if (content == null) return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return cipher.doFinal(content.toByteArray(Charsets.UTF_8))
    }

    fun Decrypt(content: ByteArray, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return String(cipher.doFinal(content), Charsets.UTF_8)
    }
}
