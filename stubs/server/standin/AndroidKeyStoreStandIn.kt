/*
 * Stand-in for the device's key store provider "AndroidKeyStore", which Android installs and
 * Robolectric lacks (the FIDO authenticator's KeyStoreManager and ASMPresenter use it). An EC key
 * pair is made by the JDK under the alias and curve that the KeyGenParameterSpec names and kept
 * in memory for the process, with a plain certificate that carries its public key; signing runs
 * through the JDK's SHA256withECDSA with the private key it hands out. No secure hardware, and
 * the user-authentication gate of setUserAuthenticationRequired is not enforced. Test scope:
 * tests call install() before the app's code asks for the provider.
 */
package standin

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date

object AndroidKeyStoreStandIn {
    private val entries = Collections.synchronizedMap(LinkedHashMap<String, KeyPair>())

    /** Registers the provider (anew, so it belongs to the running test's class loader). */
    fun install() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(object : Provider("AndroidKeyStore", 1.0, "AndroidKeyStore stand-in") {
            init {
                putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
                    override fun newInstance(parameter: Any?): Any = Store()
                })
                putService(object : Service(this, "KeyPairGenerator", "EC", Generator::class.java.name, null, null) {
                    override fun newInstance(parameter: Any?): Any = Generator()
                })
            }
        })
    }

    /** The certificate the key store keeps beside a key: only its public key is real. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * The public key's encoding, not a DER certificate as AndroidKeyStore returns.
         */
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts any key, where a real certificate throws SignatureException if its signature
         * does not check out.
         */
        override fun verify(key: PublicKey) = Unit
        override fun verify(key: PublicKey, sigProvider: String) = Unit
        override fun toString() = "KeyCertificate(${key.algorithm})"
        override fun getPublicKey() = key
    }

    class Generator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec) { "not initialized" }
            // Only the spec's AlgorithmParameterSpec picks the curve; AndroidKeyStore also takes a
            // bare key size and enforces the spec's purposes and digests on use.
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(spec.algorithmParameterSpec) }.generateKeyPair()
            entries[spec.keystoreAlias] = pair
            return pair
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineAliases() = Collections.enumeration(synchronized(entries) { entries.keys.toList() })
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.private
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.let { KeyCertificate(it.public) }
        override fun engineGetCertificateChain(alias: String) = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificateAlias(cert: Certificate) =
            synchronized(entries) { entries.entries.firstOrNull { it.value.public == cert.publicKey }?.key }
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            entries[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf(KeyCertificate(it.public))) }
        /**
         * Always null; AndroidKeyStore gives the entry's creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Import is refused, while AndroidKeyStore accepts imported keys and trusted certificates.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    }
}
