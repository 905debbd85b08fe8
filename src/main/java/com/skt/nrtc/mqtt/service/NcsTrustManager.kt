/*
 * Checks TLS server chains with the platform's default trust manager, then adds its own checks.
 * Every certificate must be in its validity period and must have a non-empty subject CN. The CN of
 * the first certificate must also match the host given to the constructor.
 */
package com.skt.nrtc.mqtt.service

import mu.KLogging
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class NcsTrustManager(private val host: String) : X509TrustManager {

    companion object : KLogging()

    /**
     * Initialising with a null KeyStore makes the factory use the platform's default trust store;
     * the first X509 manager is built on first use and then reused.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        logger.info("CLIENT CHAIN $chain")
        logger.debug("TYPE", authType)

        for (cert in chain) {
            logger.info("CERT ${cert.issuerDN.name}")
            logger.info("CERT ${cert.subjectDN.name}")
        }
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
        chain.forEach {
            it.checkValidity()

            val subject = it.subjectDN.name
            val subjectMap = parseLdapString(subject)

            val commonName = subjectMap["CN"]
            if (commonName != null && commonName.isNotEmpty()) {
                // \Q...\E quotes the CN literally, and each "*" closes the quote with a ".*"
                // wildcard, so "*.example.com" becomes "\Q\E.*\Q.example.com\E" and matches
                // "a.example.com" ignoring case.
                val quotedCN = "\\Q" + commonName + "\\E"
                val cnRegex = quotedCN.replace("*", "\\E.*\\Q")
                // Only chain[0] is compared with the host, while the CN checks above apply to
                // every certificate.
                if (it === chain[0] && !Regex(cnRegex, RegexOption.IGNORE_CASE).matches(host)) {
                    throw CertificateException("Subject CN does not match host")
                }
            } else {
                throw CertificateException("Subject CN is null")
            }
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        return null
    }

    /**
     * Splits on "," and then "=", keeping only parts with exactly one "=". Keys and values are not
     * trimmed, so ", O=x" gives the key " O", and a repeated key keeps its last value.
     */
    private fun parseLdapString(ldap: String): HashMap<String, String> {
        val items = ldap.split(",")
        val result = hashMapOf<String, String>()
        items.forEach {
            val temp = it.split("=")
            if (temp.size == 2) {
                result[temp[0]] = temp[1]
            }
        }

        return result
    }
}
