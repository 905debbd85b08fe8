/*
 * Declares the crypto backend the authenticator relies on. It covers fingerprint hardware and
 * enrollment checks, keystore key generation, lookup and deletion keyed by AAID, signature setup
 * by alias, and counter updates. It also declares builders that pack byte parts into command
 * responses. A caller parses an incoming message with parseCommand, then builds signed data and a
 * register, sign, deregister, get-info or error response. Keystore, algorithm and I/O checked
 * exceptions in these signatures must be handled by the caller.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.hardware.fingerprint.FingerprintManager;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.AuthParam;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.TlvAuthenticatorInfo;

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

public interface CryptoOperations {

    boolean isHardwareDetected();
    boolean hasEnrolledFingerprints();
    boolean storeAlias(String aaid, String keyId);
    void authenticate(FingerprintManager.CryptoObject crypto);
    byte[] buildDeregisterResponse(int status);
    byte[] buildGetInfoResponse(List<TlvAuthenticatorInfo> aList);
    List<TlvAuthenticatorInfo> getAuthenticatorInfos(String aid);
    /**
     * Callers must handle AuthenticatorException and UnsupportedEncodingException when turning a
     * raw message into an AuthCommand.
     */
    AuthenticatorCommands.AuthCommand parseCommand(byte[] message) throws AuthenticatorException, UnsupportedEncodingException;
    /**
     * Takes the sign and registration counters first, then five further parts in a fixed
     * positional order that callers must keep.
     */
    byte[] buildSignedData(byte[] signCount, byte[] regCount, byte[] thirdPart, byte[] fourthPart, byte[] fifthPart, byte[] sixthPart, byte[] seventhPart) throws java.io.IOException;
    void deleteKeysWithPrefix(String prefix);
    boolean deleteKey(String aaid);
    boolean hasKey(String aaid);
    void clearOperations();
    /**
     * Prepares a Signature for the key stored under the given alias, declaring the keystore,
     * certificate and key-recovery exceptions that can occur.
     */
    Signature initSignature(String alias) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException;
    /**
     * The registration counter takes no AAID while the sign counter is updated per AAID, so the
     * two are tracked at different scopes.
     */
    boolean updateRegCounter(long counter);
    boolean updateSignCounter(String aaid, long counter);
    KeyInfo getKeyInfo(String aaid);
    byte[] buildErrorResponse(CommonConstants.CommandTag tag, int status);
    byte[] buildSignResponse(int tag, List<AuthParam> authParamList, byte[] assertionScheme, byte[] signedData) throws java.io.IOException;
    byte[] buildRegisterResponse(int status, byte[] firstPart, byte[] secondPart, List<byte[]> entries, byte[] thirdPart, byte[] fourthPart) throws java.io.IOException;
    byte[] generateKhAccessToken(byte[] message, String clientPin) throws IOException, NoSuchAlgorithmException;
    byte[] buildAssertionInfo(int transaction, short json, CommonConstants.AuthenticationAlgorithm algorithm, CommonConstants.PubKeyRepresentationFormat pubKey) throws IOException;
    /**
     * The flag decides whether the generated key pair is created with user verification required.
     */
    KeyPair generateKeyPair(String aaid, boolean isUserVerifyNeeded) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;
    byte[] buildRegistrationData(byte[] assertionScheme, byte[] extraData, byte[] appId, byte[] size, byte[] signedData, byte[] signature);
    void deleteKeyRecord(String aaid);
}
