/*
 * Turns a string into AES/ECB/PKCS5Padding ciphertext and returns it as single-line Base64.
 */
package com.jalvinor.utils.scrypt

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    /**
     * AES/ECB/PKCS5Padding 加密, 输出 Base64
     */
    fun encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key's UTF-8 bytes are used as they are, so there must be 16, 24 or 32 of them, or
        // init throws.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
