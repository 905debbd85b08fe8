/*
 * Implements the CryptoOperations contract for a fingerprint and PIN authenticator by delegating.
 * Command parsing goes to a TlvMessageParser, response and signed-data encoding to a
 * CommandBuilder, key handling to static KeyStoreManager calls, and registration and sign counters
 * to a SharedPreferences-backed CounterStore. Fingerprint checks and prompts go through the
 * platform FingerprintManager, and each of them checks the USE_FINGERPRINT permission first.
 * Prompt results come back through the callback given to the constructor rather than as return
 * values. authenticate keeps a CancellationSignal that clearOperations later cancels.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.AuthParam;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.CommandBuilder;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.TlvMessageParser;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.KeyStoreManager;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.TlvAuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.PngHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

public class FingerprintCryptoOperations implements CryptoOperations {

    /**
     * these three fields are static, so constructing another instance replaces the
     * parser, builder and counter store for every existing instance.
     */
    private FingerprintManager.AuthenticationCallback authCallback;
    private final FingerprintManager fingerprintManager;
    private static TlvMessageParser parser;
    private static CommandBuilder builder;
    /**
     * Replaced on each authenticate call that gets past the checks and set to null by
     * clearOperations, so only the latest prompt can be cancelled through it.
     */
    private CancellationSignal cancellationSignal;
    private static CounterStore counterStore;
    /**
     * Used for the permission check that the fingerprint methods repeat before they query the
     * manager.
     */
    private Context context;

    public FingerprintCryptoOperations(Context context, FingerprintManager.AuthenticationCallback callback) {
        parser = new TlvMessageParser();
        builder = new CommandBuilder();
        fingerprintManager = context.getSystemService(FingerprintManager.class);
        authCallback = callback;
        counterStore = new SharedPreferencesCounterStore(context);
        this.context = context;
    }

    /**
     * True only when the permission is granted, hardware is present and at least one fingerprint
     * is enrolled; the permission is checked before the manager is queried.
     */
    private boolean canAuthenticate() {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public boolean isHardwareDetected() {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return fingerprintManager.isHardwareDetected();
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public boolean storeAlias(String aaid, String keyId) {
        // Delegates to KeyStoreManager.deleteAliasesExcept with both IDs and returns its result;
        // nothing is written here.
        return KeyStoreManager.deleteAliasesExcept(aaid, keyId);
    }

    @Override
    public void authenticate(FingerprintManager.CryptoObject crypto) {
        // Returns with no error and no callback when fingerprints can't be used, so a caller
        // waiting on authCallback hears nothing.
        if (!canAuthenticate()) return;

        // A fresh signal for each prompt, kept so clearOperations can cancel it.
        cancellationSignal = new CancellationSignal();

        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags are 0 and no handler is passed; success, failure and errors reach only
        // authCallback.
        fingerprintManager.authenticate(crypto, cancellationSignal, 0, authCallback, null);
    }

    @Override
    public byte[] buildDeregisterResponse(int status) {
        return builder.deregisterResponse(status);
    }

    @Override
    public byte[] buildGetInfoResponse(List<TlvAuthenticatorInfo> aList) {
        byte[] response;
        try {
            response = builder.getInfoResponse(AuthenticatorStatus.OK.getCode(), aList);
        } catch (IOException e) {
            response = builder.statusResponse(CommonConstants.CommandTag.TAG_UAFV1_GETINFO_CMD_RESPONSE, AuthenticatorStatus.ERR_UNKNOWN.getCode());
        }
        return response;
    }

    // returns the PIN authenticator info for "PIN", the fingerprint one otherwise
    @Override
    public List<TlvAuthenticatorInfo> getAuthenticatorInfos(String aid) {
        List<TlvAuthenticatorInfo> aList = new ArrayList<>();

        // Both headers are built on every call and differ only in timestamp (2 for fingerprint, 4
        // for PIN) and size (2 against 1); each limit is the signing algorithm value.
        PngHeader fpHeader = new PngHeader();
        fpHeader.setSequence(24);
        fpHeader.setKind((short) 32);
        fpHeader.setTimestamp(2L);
        fpHeader.setOffset(6);
        fpHeader.setSize(2);
        fpHeader.setCount(3);
        fpHeader.setLimit(AaidUtils.ALGORITHM.getValue());

        TlvAuthenticatorInfo authenticatorFp = new TlvAuthenticatorInfo();
        authenticatorFp.setHeader(fpHeader);
        authenticatorFp.setAaid("CD01#07D2");
        authenticatorFp.setVersion((short) 0);
        authenticatorFp.setDescription("UAFV1TLV");
        // Both entries point at the same static TLV_TAGS and PNG_INFOS lists from AaidUtils.
        authenticatorFp.setCodes(AaidUtils.TLV_TAGS);
        authenticatorFp.setIcon("image/png");

        authenticatorFp.setImages(AaidUtils.PNG_INFOS);

        PngHeader pinHeader = new PngHeader();
        pinHeader.setSequence(24);
        pinHeader.setKind((short) 32);
        pinHeader.setTimestamp(4L);
        pinHeader.setOffset(6);
        pinHeader.setSize(1);
        pinHeader.setCount(3);
        pinHeader.setLimit(AaidUtils.ALGORITHM.getValue());

        TlvAuthenticatorInfo authenticatorPin = new TlvAuthenticatorInfo();
        authenticatorPin.setHeader(pinHeader);
        authenticatorPin.setAaid("CD01#07D1");
        authenticatorPin.setVersion((short) 1);
        authenticatorPin.setDescription("UAFV1TLV");
        authenticatorPin.setCodes(AaidUtils.TLV_TAGS);
        authenticatorPin.setIcon("image/png");

        authenticatorPin.setImages(AaidUtils.PNG_INFOS);

        // The match is exact and case-sensitive, so "pin", null or any other ID returns the
        // fingerprint entry; the list always has one element.
        if (TextUtils.equals("PIN", aid)) {
            aList.add(authenticatorPin);
        } else {
            aList.add(authenticatorFp);
        }

        return aList;
    }

    @Override
    public AuthenticatorCommands.AuthCommand parseCommand(byte[] message) throws AuthenticatorException, UnsupportedEncodingException {
        // Parser exceptions reach the caller unchanged.
        return parser.parseCommand(message);
    }

    @Override
    public byte[] buildSignedData(byte[] signCount, byte[] regCount, byte[] thirdPart, byte[] fourthPart, byte[] fifthPart, byte[] sixthPart, byte[] seventhPart) throws java.io.IOException {
        return builder.signedData(signCount, regCount, thirdPart, fourthPart, fifthPart, sixthPart, seventhPart);
    }

    @Override
    public void deleteKeysWithPrefix(String prefix) {
        KeyStoreManager.deleteAliasesWithPrefix(prefix);
    }

    @Override
    public boolean deleteKey(String aaid) {
        // The authenticator ID is used directly as the keystore alias, both here and in hasKey.
        return KeyStoreManager.deleteAlias(aaid);
    }

    @Override
    public boolean hasKey(String aaid) {
        return KeyStoreManager.containsAlias(aaid);
    }

    @Override
    public void clearOperations() {
        // The null check makes repeated calls do nothing, and clearing the field stops a later
        // call from cancelling the same signal again.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public Signature initSignature(String alias) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        return KeyStoreManager.createSigner(alias);
    }

    @Override
    public boolean updateRegCounter(long counter) {
        // Returns the store's verdict. With 5 stored, counter 5 gives false and leaves 5, while
        // counter 6 gives true and stores 6.
        return counterStore.isCounterValid(counter);
    }

    @Override
    public boolean updateSignCounter(String aaid, long counter) {
        // Same rule, tracked separately for each authenticator ID.
        return counterStore.checkCounter(aaid, counter);
    }

    @Override
    public KeyInfo getKeyInfo(String aaid) {
        // The registration counter is shared and the sign counter is per ID; either reads 0 if
        // never stored.
        return new KeyInfo(counterStore.getCounter(), counterStore.getCounter(aaid));
    }

    @Override
    public byte[] buildErrorResponse(CommonConstants.CommandTag tag, int status) {
        // Builds a status-only response for any command tag, as the get-info fallback above also
        // does.
        return builder.statusResponse(tag, status);
    }

    @Override
    public byte[] buildSignResponse(int tag, List<AuthParam> authParamList, byte[] assertionScheme, byte[] signedData) throws java.io.IOException {
        return builder.signResponse(tag, authParamList, assertionScheme, signedData);
    }

    @Override
    public byte[] buildRegisterResponse(int status, byte[] firstPart, byte[] secondPart, List<byte[]> entries, byte[] thirdPart, byte[] fourthPart) throws java.io.IOException {
        return builder.registerResponse(status, firstPart, secondPart, entries, thirdPart, fourthPart);
    }

    // hashes the message with the extra data appended; without extra data the message is returned as is
    @Override
    public byte[] generateKhAccessToken(byte[] message, String clientPin) throws IOException, NoSuchAlgorithmException {
        // Null and empty strings both take the unhashed path; otherwise the UTF-8 bytes of the
        // string follow the message bytes before hashing with AaidUtils.HASH_ALGORITHM.
        if (clientPin != null && clientPin.length() > 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(message);
            bos.write(clientPin.getBytes("UTF-8"));
            byte[] clientMessage = bos.toByteArray();
            bos.close();
            // An unsupported algorithm name surfaces to the caller as NoSuchAlgorithmException.
            MessageDigest digest = MessageDigest.getInstance(AaidUtils.HASH_ALGORITHM);
            digest.update(clientMessage);
            return digest.digest();
        }
        return message;
    }

    @Override
    public byte[] buildAssertionInfo(int transaction, short json, CommonConstants.AuthenticationAlgorithm algorithm, CommonConstants.PubKeyRepresentationFormat pubKey) throws IOException {
        return builder.encodeKeyInfo(transaction, json, algorithm, pubKey);
    }

    @Override
    public KeyPair generateKeyPair(String aaid, boolean isUserVerifyNeeded) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // The user-verification flag is passed through unchanged; key generation itself happens in
        // KeyStoreManager.
        return KeyStoreManager.generateKeyPair(aaid, isUserVerifyNeeded);
    }

    @Override
    public byte[] buildRegistrationData(byte[] assertionScheme, byte[] extraData, byte[] appId, byte[] size, byte[] signedData, byte[] signature) {
        return builder.keyRegistrationData(assertionScheme, extraData, appId, size, signedData, signature);
    }

    @Override
    public void deleteKeyRecord(String aaid) {
        // Only the per-ID sign counter is removed; the shared registration counter and any
        // keystore key remain, and deleteKey removes the key separately.
        counterStore.resetCounter(aaid);
    }
}
