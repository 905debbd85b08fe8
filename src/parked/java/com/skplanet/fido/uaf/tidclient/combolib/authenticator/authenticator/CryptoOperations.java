package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.hardware.fingerprint.FingerprintManager;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.AuthParam;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.AuthenticatorInfo2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * Key, counter and message-building operations for the authenticator. Only the methods that
 * declare key-store, algorithm or I/O exceptions pass them to the caller; the rest declare none.
 */
public interface CryptoOperations {

    List<AuthenticatorInfo2> getAuthenticatorInfoList(String param);
    boolean hasEnrolledKeys();
    boolean equalsHash(String param, String hash);
    byte[] generateRandomBytes(int size);

    AaidUtils.AuthCommand parseCommand(byte[] data) throws AuthenticatorException, UnsupportedEncodingException;

    /**
     * Returns a Signature for the given keystore alias. Callers must handle the key-store, key,
     * algorithm and certificate exceptions declared here.
     */
    Signature getSignature(String keyAlias) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException;

    boolean isReady();
    void reset();
    boolean isValidCounter(long counter);
    boolean hasKey(String keyId);
    boolean checkCounter(String keyId, long counter);
    AaidUtils.KeyInfo getKeyInfo(String keyId);
    /**
     * Builds a reply for one command tag carrying the given error code.
     */
    byte[] buildResponse(CommonConstants.CommandTag command, int errorCode);
    byte[] buildInfoResponse(List<AuthenticatorInfo2> infoList);
    byte[] buildRegistrationData(int counter, List<AuthParam> authParams, byte[] challengeBytes, byte[] appIdBytes);
    byte[] buildSignedData(int counter, byte[] keyID, byte[] challengeBytes, List<byte[]> listAuthParam, byte[] transaction, byte[] appIdBytes);
    boolean removeKey(String keyId);
    /**
     * Takes the FingerprintManager.CryptoObject that is handed to fingerprint authentication.
     */
    void setCryptoObject(FingerprintManager.CryptoObject cryptoObject);
    KeyPair generateKeyPair(String keystoreAlias, boolean flag) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;
    byte[] encryptPayload(byte[] privateKey, byte[] pukMessage, byte[] appID, byte[] transactionID, byte[] aaid, byte[] keyID);
    void resetKey(String keyID);
    byte[] buildAssertion(byte[] registrationTime, byte[] appID, byte[] keyID, byte[] aaid, byte[] userVerification, byte[] finalChallengeBytes, byte[] payload);
    byte[] digest(byte[] data, String algorithm) throws IOException, NoSuchAlgorithmException;
    byte[] encodePublicKey(int flags, short authAlg, CommonConstants.AuthenticationAlgorithm authenticationAlgorithm, CommonConstants.PubKeyRepresentationFormat publicKeyRepresentation) throws IOException;
}
