/*
 * Holds the authenticator's replies in parsed form. CommandResponse carries the response tag,
 * fixed by each subclass constructor, and the status code; the subclasses for get-info, register,
 * sign, deregister and open-settings add what each reply returns. RegistrationAssertion and
 * SignedData hold the fields of the two assertion kinds, and AuthParam one user name and key
 * handle pair. All are mutable holders with no checks, so a field stays null or zero until the
 * parser sets it; UafAsmAuthenticator then reads them to build the ASM outputs.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthenticationAlgorithm;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.CommandTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.PubKeyRepresentationFormat;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.UAFProtocolTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.TlvAuthenticatorInfo;

import java.util.List;

/**
 * The messages between the ASM and the authenticator as TlvMessageParser reads them: the command
 * responses and the assertions they carry.
 */
public class AsmMessages {

    /**
     * A user name and key handle pair that a sign response offers to choose from.
     */
    public static class AuthParam {
        /**
         * Raw bytes as read, with no text encoding applied.
         */
        private byte[] username;
        private byte[] keyHandle;

        /**
         * Leaves both arrays null.
         */
        public AuthParam() {
        }

        public AuthParam(byte[] username, byte[] keyHandle) {
            this.username = username;
            this.keyHandle = keyHandle;
        }

        public byte[] getUsername() {
            return username;
        }

        public void setUsername(byte[] username) {
            this.username = username;
        }

        public byte[] getKeyHandle() {
            return keyHandle;
        }

        public void setKeyHandle(byte[] keyHandle) {
            this.keyHandle = keyHandle;
        }
    }

    /**
     * An authenticator's reply to a command: the response tag and its status code.
     */
    public static class CommandResponse {
        /**
         * Final and set by the subclass constructor, so an instance always reports the tag of its
         * own type.
         */
        private final CommandTag tag;
        /**
         * Zero until setStatusCode is called, so a reply whose status was never set reads as zero.
         */
        private int statusCode;

        /**
         * Package-private, so only classes in this package can fix a tag, and each nested subclass
         * passes its own response tag.
         */
        CommandResponse(CommandTag tag) {
            this.tag = tag;
        }

        public CommandTag getTag() {
            return tag;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    /**
     * Reply to GetInfo: the API version and one TlvAuthenticatorInfo per authenticator.
     */
    public static class GetInfoResponse extends CommandResponse {
        private short apiVersion;
        /**
         * Null until set; UafAsmAuthenticator.createGetInfoResponse loops over this list with no
         * null check, so the parser must set it, even to an empty list.
         */
        private List<TlvAuthenticatorInfo> authenticators;

        /**
         * Fixes the tag to TAG_UAFV1_GETINFO_CMD_RESPONSE, code 0x3601.
         */
        public GetInfoResponse() {
            super(CommandTag.TAG_UAFV1_GETINFO_CMD_RESPONSE);
        }

        public short getApiVersion() {
            return apiVersion;
        }

        public void setApiVersion(short apiVersion) {
            this.apiVersion = apiVersion;
        }

        public List<TlvAuthenticatorInfo> getAuthenticators() {
            return authenticators;
        }

        public void setAuthenticators(List<TlvAuthenticatorInfo> authenticators) {
            this.authenticators = authenticators;
        }
    }

    /**
     * Reply to Register: the parsed registration assertion, the same assertion as raw bytes, and
     * the new key handle.
     */
    public static class RegisterResponse extends CommandResponse {
        private RegistrationAssertion assertion;
        /**
         * UafAsmAuthenticator sends these raw bytes, Base64url-encoded, as the registration
         * assertion; the parsed form supplies only the key id.
         */
        private byte[] assertionBytes;
        /**
         * Stored by UafAsmAuthenticator in the key record, Base64url-encoded, and decoded again
         * for later sign commands.
         */
        private byte[] keyHandle;

        public RegisterResponse() {
            super(CommandTag.TAG_UAFV1_REGISTER_CMD_RESPONSE);
        }

        public RegistrationAssertion getAssertion() {
            return assertion;
        }

        public void setAssertion(RegistrationAssertion assertion) {
            this.assertion = assertion;
        }

        public byte[] getAssertionBytes() {
            return assertionBytes;
        }

        public void setAssertionBytes(byte[] assertionBytes) {
            this.assertionBytes = assertionBytes;
        }

        public byte[] getKeyHandle() {
            return keyHandle;
        }

        public void setKeyHandle(byte[] keyHandle) {
            this.keyHandle = keyHandle;
        }
    }

    /**
     * Reply to Sign: the parsed signed data, its raw bytes, and the user name and key handle pairs
     * offered for choice.
     */
    public static class SignResponse extends CommandResponse {
        private SignedData assertion;
        /**
         * createTransaction encodes these raw bytes as the authentication assertion.
         */
        private byte[] assertionBytes;
        /**
         * Null until set; it holds one AuthParam per offered choice.
         */
        private List<AuthParam> authParams;

        public SignResponse() {
            super(CommandTag.TAG_UAFV1_SIGN_CMD_RESPONSE);
        }

        public SignedData getAssertion() {
            return assertion;
        }

        public void setAssertion(SignedData assertion) {
            this.assertion = assertion;
        }

        public byte[] getAssertionBytes() {
            return assertionBytes;
        }

        public void setAssertionBytes(byte[] assertionBytes) {
            this.assertionBytes = assertionBytes;
        }

        public List<AuthParam> getAuthParams() {
            return authParams;
        }

        public void setAuthParams(List<AuthParam> authParams) {
            this.authParams = authParams;
        }
    }

    /**
     * Reply to Deregister: only the status; UafAsmAuthenticator.removeKey takes the app and key
     * ids from the request it remembered, not from this reply.
     */
    public static class DeregisterResponse extends CommandResponse {

        public DeregisterResponse() {
            super(CommandTag.TAG_UAFV1_DEREGISTER_CMD_RESPONSE);
        }
    }

    /**
     * Reply to OpenSettings: only the status, which UafAsmAuthenticator logs.
     */
    public static class OpenSettingsResponse extends CommandResponse {

        public OpenSettingsResponse() {
            super(CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE);
        }
    }

    /**
     * The key registration data of a registration assertion with its attestation.
     */
    public static class RegistrationAssertion {
        private String aaid;
        private int authenticatorVersion;
        private short authenticationMode;
        /**
         * Null until set; toEnumType gives UNDEFINED, not null, for a code it does not know.
         */
        private AuthenticationAlgorithm authenticationAlgorithm;
        private byte[] finalChallenge;
        /**
         * Raw key id bytes; createAuthenticationRequest encodes them with Base64url to form the
         * key id that is stored.
         */
        private byte[] keyId;
        /**
         * Zero until set, as are regCounter, authenticatorVersion and authenticationMode.
         */
        private long signCounter;
        private byte[] signature;
        private byte[] rawData;
        private long regCounter;
        /**
         * Null until set, not NONE; only PubKeyRepresentationFormat.toEnumType falls back to NONE.
         */
        private PubKeyRepresentationFormat publicKeyFormat;
        private byte[] publicKey;
        /**
         * A UAFProtocolTag such as TAG_ATTESTATION_BASIC_SURROGATE (0x3E08), the type
         * createGetInfoResponse advertises.
         */
        private UAFProtocolTag attestationType;
        private byte[] attestationCert;

        public String getAaid() {
            return aaid;
        }

        public void setAaid(String aaid) {
            this.aaid = aaid;
        }

        public int getAuthenticatorVersion() {
            return authenticatorVersion;
        }

        public void setAuthenticatorVersion(int authenticatorVersion) {
            this.authenticatorVersion = authenticatorVersion;
        }

        public short getAuthenticationMode() {
            return authenticationMode;
        }

        public void setAuthenticationMode(short authenticationMode) {
            this.authenticationMode = authenticationMode;
        }

        public AuthenticationAlgorithm getAuthenticationAlgorithm() {
            return authenticationAlgorithm;
        }

        public void setAuthenticationAlgorithm(AuthenticationAlgorithm authenticationAlgorithm) {
            this.authenticationAlgorithm = authenticationAlgorithm;
        }

        public byte[] getFinalChallenge() {
            return finalChallenge;
        }

        public void setFinalChallenge(byte[] finalChallenge) {
            this.finalChallenge = finalChallenge;
        }

        public byte[] getKeyId() {
            return keyId;
        }

        public void setKeyId(byte[] keyId) {
            this.keyId = keyId;
        }

        public long getSignCounter() {
            return signCounter;
        }

        public void setSignCounter(long signCounter) {
            this.signCounter = signCounter;
        }

        public byte[] getSignature() {
            return signature;
        }

        public void setSignature(byte[] signature) {
            this.signature = signature;
        }

        public byte[] getRawData() {
            return rawData;
        }

        public void setRawData(byte[] rawData) {
            this.rawData = rawData;
        }

        public long getRegCounter() {
            return regCounter;
        }

        public void setRegCounter(long regCounter) {
            this.regCounter = regCounter;
        }

        public PubKeyRepresentationFormat getPublicKeyFormat() {
            return publicKeyFormat;
        }

        public void setPublicKeyFormat(PubKeyRepresentationFormat publicKeyFormat) {
            this.publicKeyFormat = publicKeyFormat;
        }

        public byte[] getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(byte[] publicKey) {
            this.publicKey = publicKey;
        }

        public UAFProtocolTag getAttestationType() {
            return attestationType;
        }

        public void setAttestationType(UAFProtocolTag attestationType) {
            this.attestationType = attestationType;
        }

        public byte[] getAttestationCert() {
            return attestationCert;
        }

        public void setAttestationCert(byte[] attestationCert) {
            this.attestationCert = attestationCert;
        }
    }

    /**
     * The signed data of an authentication assertion with its signature.
     */
    public static class SignedData {
        /**
         * The first nine fields match RegistrationAssertion; the authenticator nonce and
         * transaction content hash take the place of its key and attestation fields.
         */
        private String aaid;
        private int authenticatorVersion;
        private short authenticationMode;
        private AuthenticationAlgorithm authenticationAlgorithm;
        private byte[] finalChallenge;
        private byte[] keyId;
        private long signCounter;
        private byte[] signature;
        private byte[] rawData;
        /**
         * Null until set, like every array in these holders.
         */
        private byte[] authenticatorNonce;
        private byte[] transactionContentHash;

        public String getAaid() {
            return aaid;
        }

        public void setAaid(String aaid) {
            this.aaid = aaid;
        }

        public int getAuthenticatorVersion() {
            return authenticatorVersion;
        }

        public void setAuthenticatorVersion(int authenticatorVersion) {
            this.authenticatorVersion = authenticatorVersion;
        }

        public short getAuthenticationMode() {
            return authenticationMode;
        }

        public void setAuthenticationMode(short authenticationMode) {
            this.authenticationMode = authenticationMode;
        }

        public AuthenticationAlgorithm getAuthenticationAlgorithm() {
            return authenticationAlgorithm;
        }

        public void setAuthenticationAlgorithm(AuthenticationAlgorithm authenticationAlgorithm) {
            this.authenticationAlgorithm = authenticationAlgorithm;
        }

        public byte[] getFinalChallenge() {
            return finalChallenge;
        }

        public void setFinalChallenge(byte[] finalChallenge) {
            this.finalChallenge = finalChallenge;
        }

        public byte[] getKeyId() {
            return keyId;
        }

        public void setKeyId(byte[] keyId) {
            this.keyId = keyId;
        }

        public long getSignCounter() {
            return signCounter;
        }

        public void setSignCounter(long signCounter) {
            this.signCounter = signCounter;
        }

        public byte[] getSignature() {
            return signature;
        }

        public void setSignature(byte[] signature) {
            this.signature = signature;
        }

        public byte[] getRawData() {
            return rawData;
        }

        public void setRawData(byte[] rawData) {
            this.rawData = rawData;
        }

        public byte[] getAuthenticatorNonce() {
            return authenticatorNonce;
        }

        public void setAuthenticatorNonce(byte[] authenticatorNonce) {
            this.authenticatorNonce = authenticatorNonce;
        }

        public byte[] getTransactionContentHash() {
            return transactionContentHash;
        }

        public void setTransactionContentHash(byte[] transactionContentHash) {
            this.transactionContentHash = transactionContentHash;
        }
    }
}
