/*
 * Manages signing keys in the Android keystore, which every method opens and loads afresh, so the
 * class keeps no state between calls. generateKeyPair creates an EC key under an alias, and
 * createSigner later finds that alias through getPrivateKey and returns a Signature ready to sign
 * with it. The other methods check whether an alias exists or delete one alias, all aliases with a
 * prefix, or all with a prefix but one. The delete and check methods report keystore failures as
 * false instead of throwing.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.Calendar;
import java.util.Enumeration;

public class KeyStoreManager {

    /**
     * Creates an EC key pair on the secp256r1 curve inside the Android keystore under the alias
     * sKeyFamily, usable only for signing with SHA-256 digests; the private key stays in the
     * keystore and is reached later by that alias.
     */
    public static KeyPair generateKeyPair(String sKeyFamily, boolean isUserAuth) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {

        //generate a key pair for signing
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 9999);

        //ANDROID_KEYSTORE, secp256r1, SHA256
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        // When isUserAuth is true, Android lets the key sign only after the user has
        // authenticated.
        kpg.initialize(new KeyGenParameterSpec.Builder(
                sKeyFamily,
                KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(isUserAuth)
                .build());

        return kpg.generateKeyPair();
    }

    /**
     * Returns a SHA256withECDSA Signature already initialised with the private key stored under
     * sKeyFamily, so callers only feed data and call sign().
     */
    public static Signature createSigner(final String sKeyFamily) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {

        Signature sig = Signature.getInstance("SHA256withECDSA");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key comes from getPrivateKey, which opens its own keystore instance and yields null
        // when the alias holds no private-key entry.
        sig.initSign(getPrivateKey(sKeyFamily));

        return sig;
    }

    //removing aliases with the prefix sKeyFamily, except for sKeyName
    public static boolean deleteAliasesExcept(String sKeyFamily, final String sKeyName) {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            Enumeration<String> enumeration = keyStore.aliases();
            while (enumeration.hasMoreElements()) {
                final String sString = enumeration.nextElement();
                Logger.debug("removeAlias : " + sString + " // " + sKeyName);
                // Example with family "fido" and sKeyName "fido|app": "fido|other" is deleted,
                // "fido|app" is kept, and "bank|x" is untouched because it lacks the prefix.
                if (!TextUtils.equals(sString, sKeyName) && sString.startsWith(sKeyFamily)) {
                    keyStore.deleteEntry(sString);
                }
            }
            return true;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
        }
        // Any caught keystore exception ends here as false; entries deleted before the exception
        // stay deleted.
        return false;
    }

    /**
     * Joins user name and app id with a pipe, so "alice" and "app1" give "alice|app1".
     */
    public static String buildKey(String sUserName, String sAppId) {
        return sUserName + "|" + sAppId;
    }

    /**
     * Whether the key store holds the alias; false when it cannot be read.
     */
    public static boolean containsAlias(String sKeyName) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            return ks.containsAlias(sKeyName);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            return false;
        }
    }

    public static boolean deleteAlias(String sKeyName) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.deleteEntry(sKeyName);

            // True means loading and deleteEntry returned without throwing; false only when one of
            // the caught exceptions occurred.
            return true;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException  e) {
        }
        return false;
    }

    public static boolean deleteAliasesWithPrefix(String sKeyFamily) {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            Enumeration<String> enumeration = keyStore.aliases();
            while (enumeration.hasMoreElements()) {
                final String sString = enumeration.nextElement();
                Logger.debug("removeAlias : " + sString);
                // Unlike deleteAliasesExcept, every alias starting with sKeyFamily is removed,
                // including an exact match.
                if (sString.startsWith(sKeyFamily)) {
                    keyStore.deleteEntry(sString);
                }
            }
            return true;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
        }
        return false;
    }

    /**
     * Looks up the entry under sKeyName with no protection parameter; a missing alias or an entry
     * that is not a private-key entry gives null instead of an exception.
     */
    private static PrivateKey getPrivateKey(final String sKeyName) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        KeyStore.Entry ks = keyStore.getEntry(sKeyName, null);
        if (!(ks instanceof KeyStore.PrivateKeyEntry)) {
            return null;
        }

        KeyStore.PrivateKeyEntry pk = (KeyStore.PrivateKeyEntry)ks;
        return pk.getPrivateKey();
    }
}
