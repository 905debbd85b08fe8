/*
 * Computes a SHA-1 fingerprint of an X.509 certificate and returns it as Base64 text.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.cert;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class CertificateFingerprint {

    public static String computeFingerprint(byte[] certBytes) {
        String sFinger = null;

        try {
            InputStream is = new ByteArrayInputStream(certBytes);
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(is);
            // The hash is taken over the certificate's DER re-encoding, so any input form
            // CertificateFactory accepts gives the same fingerprint.
            byte[] der = cert.getEncoded();
            byte[] fingerPrint = MessageDigest.getInstance("SHA1").digest(der);
            // The 20-byte digest becomes 27 characters, with no trailing '=' and no line breaks.
            sFinger = Base64.encodeToString(fingerPrint, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (CertificateException | NoSuchAlgorithmException ce) {
            ce.printStackTrace();
        }

        // Null when parsing or hashing failed.
        return sFinger;
    }

}
