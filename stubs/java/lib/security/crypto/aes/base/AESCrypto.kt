/*
 * Stand-in for the AES helper library that ApAppInfo encrypts the speaker's Wi-Fi settings with
 * (not served by any registry): AES/CBC/PKCS5Padding with the key's UTF-8 bytes (padded or cut to
 * 32 bytes) and its first 16 bytes as IV, Base64 (no wrap) output.
 */
package lib.security.crypto.aes.base

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCrypto {
    @JvmStatic
    fun encrypt(key: String, text: String): String {
        val bytes = key.toByteArray(Charsets.UTF_8).copyOf(32)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(bytes, "AES"), IvParameterSpec(bytes.copyOf(16)))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
