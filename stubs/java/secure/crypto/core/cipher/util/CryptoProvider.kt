// Stand-in for the crypto library's CryptoProvider (secure.crypto.core.cipher.util, not served by a
// registry): only the member the dev menu calls. It builds the one-entry JSON body and encrypts it with
// AES/GCM under a key made for this process; Base64 out (IV first). No key is shared with any server.
package secure.crypto.core.cipher.util

import android.util.Base64
import org.json.JSONObject
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

object CryptoProvider {
    private val key by lazy { KeyGenerator.getInstance("AES").apply { init(128) }.generateKey() }

    fun getEncryptedJsonBody(key: String, value: String): String {
        val body = JSONObject().put(key, value).toString().toByteArray(Charsets.UTF_8)
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, this.key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(body), Base64.NO_WRAP)
    }
}
