/*
 * Stand-in for the sign-in library's login server, answered by StandInServer: an RSA key for the
 * library's session keys, the authorize page as a redirect with a code, code and token logins that
 * issue access tokens sealed with the session key (the request's OIDC state handed back, auto-login on), token
 * validation (validateYN "N" for a token it did not issue or that was logged out), logout, and refusals in the library's
 * error shape. Issued tokens stand in the store under /sso/tokens (login id -> token).
 */
package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

internal class SignIn(private val store: Store) {
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    private val encoder = Base64.getUrlEncoder().withoutPadding()
    private val decoder = Base64.getUrlDecoder()
    private val codes = HashMap<String, String>()

    fun handles(path: String) = path.endsWith(".do") && (path.startsWith("/sso/") || path.startsWith("/auth/"))

    /** The redirect of the authorize page: back to redirect_uri with a code for the user. */
    fun authorize(query: Map<String, String>): String {
        val code = "code-${codes.size}".also { codes[it] = query["user"] ?: "user1" }
        return "${query["redirect_uri"]}?code=$code"
    }

    fun answer(path: String, request: JsonElement): JsonElement {
        if (path == "/auth/api/v1/keys.do" || path == "/sso/api/v1/applist.do") {
            val key = keys.public as RSAPublicKey
            return reply("kid" to "k1", "n" to encoder.encodeToString(key.modulus.toByteArray()),
                "e" to encoder.encodeToString(key.publicExponent.toByteArray()))
        }
        val body = (request as? JsonObject)?.getAsJsonObject("bodyData") ?: return refusal()
        val sessionKey = body["sessionKey"]?.asString ?: return refusal()
        val key = String(Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
            .doFinal(decoder.decode(URLDecoder.decode(sessionKey, "UTF-8"))))
        fun open(field: String) = body[field]?.let { String(aes(key, Cipher.DECRYPT_MODE, decoder.decode(it.asString))) }
        val tokens = store.read("/sso/tokens", emptyMap()) as JsonObject
        val holder = tokens.entrySet().firstOrNull { it.value.asString == open("accessToken") }?.key
        val user = when (path) {
            "/sso/api/v1/unifiedToken.do" -> codes.remove(open("code"))
            "/sso/api/v1/ssologin.do" -> holder
            "/sso/api/v1/ssologout.do" -> return JsonObject().also { tokens.remove(holder) }
            "/sso/api/v1/ssovalidate.do" -> return reply("validateYN" to if (holder == null) "N" else "Y",
                "ssoTokenSet" to mapOf("localAutoLoginYN" to "N"), "channelData" to mapOf("sso_login_id" to holder))
            else -> null
        } ?: return refusal()
        val token = "at-$user-${codes.size}-${System.nanoTime()}".also { tokens.addProperty(user, it) }
        val state = (request as JsonObject).getAsJsonObject("oidc")?.get("state")?.asString
        return reply("channelData" to mapOf("sso_login_id" to user, "id_token" to "id-$user", "state" to state, "auto_login_yn" to "Y"),
            "accessTokenSet" to mapOf("accessToken" to encoder.encodeToString(aes(key, Cipher.ENCRYPT_MODE, token.toByteArray()))))
    }

    private fun aes(key: String, mode: Int, text: ByteArray) = Cipher.getInstance("AES/ECB/PKCS5Padding")
        .apply { init(mode, SecretKeySpec(decoder.decode(key), "AES")) }.doFinal(text)

    private fun refusal() = reply("error" to "3201", "error_description" to "refused")

    private fun reply(vararg fields: Pair<String, Any>): JsonElement =
        JsonParser.parseString(com.google.gson.Gson().toJson(mapOf(*fields)))
}
