/*
 * getChallengeBytes, encryptData, signAssertion, signRegistration and getSignedData each build one
 * authenticator command with CommandBuilder: get-info, register, sign, deregister and
 * open-settings. parseResponse reads the reply, and the create methods, removeKey and
 * registerListener turn each parsed reply into ASM output or a storage change. Key records live in
 * AsmDataSource: createAuthenticationRequest saves one, signAssertion and buildRequest read them,
 * and removeKey deletes the one named by the latest signRegistration, so that pair must run in
 * order on the same instance.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.content.Context;
import android.util.Base64;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.CommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.DeregisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.GetInfoResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.OpenSettingsResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.RegisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.SignResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AaidUtils;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.CommandBuilder;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.TlvMessageParser;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.TlvAuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.DeregisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetInfoOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetRegistrationsOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterOut;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ASM's side of AuthOperations: turns ASM requests into authenticator TLV commands (with the
 * KHAccessToken and final challenge hash the ASM owes the authenticator), reads the TLV replies,
 * keeps the key records in AsmDataSource and builds the ASM response data.
 */
public class UafAsmAuthenticator implements AuthOperations {
    private static final String TAG = UafAsmAuthenticator.class.getSimpleName();
    /**
     * Every key id, key handle, assertion and transaction content uses this URL-safe, unpadded,
     * single-line Base64 form, so stored handles decode with the same flags they were written
     * with.
     */
    private static final int FLAGS = Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP;

    private final AsmDataSource dataSource;
    /**
     * Shared between signRegistration, which sets these three, and removeKey, which reads and
     * clears them; a second signRegistration before removeKey overwrites the first.
     */
    private DeregisterIn pendingDeregister;
    private int pendingDeregisterIndex;
    private String pendingDeregisterCaller;

    public UafAsmAuthenticator(Context context) {
        this.dataSource = new AsmDataSourceImpl(context);
    }

    /**
     * Feeds the parts to one digest in order as UTF-8, with no separator and skipping nulls, so
     * hash(a, null, c) equals hash(a, c).
     */
    private static byte[] hash(String... parts) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(AaidUtils.HASH_ALGORITHM);
        for (String part : parts)
            if (part != null) digest.update(part.getBytes("UTF-8"));
        return digest.digest();
    }

    /** KHAccessToken = hash(AppID | ASMToken | CallerID), binding keys to the app and the caller. */
    private byte[] khAccessToken(String appID, String callerId) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The ASM token is read from the data source on each call, so the same app and caller give
        // the same token only while that stored token is unchanged.
        return hash(appID, dataSource.getToken(), callerId);
    }

    @Override
    public byte[] getChallengeBytes() {
        return new CommandBuilder().getInfoCommand();
    }

    @Override
    public byte[] encryptData(int authenticatorIndex, RegisterIn request, String callerId)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The index is narrowed to short and the final challenge goes in as its digest, not as
        // text.
        return new CommandBuilder().registerCommand((short) authenticatorIndex, request.getAppID(), request.getUsername(),
                request.getAttestationType(), khAccessToken(request.getAppID(), callerId), null, hash(request.getFinalChallenge()));
    }

    @Override
    public byte[] signAssertion(int authIdx, AuthenticateIn request, String facetID, byte[] nonce, String keyhandle)
            throws AsmException, UnsupportedEncodingException, NoSuchAlgorithmException {
        List<byte[]> keyHandles = new ArrayList<>();
        // A non-null nonce is used as the only key handle, and the stored keys are not consulted.
        if (nonce != null) {
            keyHandles.add(nonce);
        } else {
            // Otherwise takes each stored key of this app, limited to the requested key ids when
            // that list is non-empty; for stored k1 and k2 with requested [k2], only k2's handle
            // is sent. The caller id is not compared here; it enters through the KHAccessToken.
            for (AsmKeyInfo key : dataSource.getKeys(authIdx))
                if (key.getAppId().equals(request.getAppID())
                        && (request.getKeyIDs() == null || request.getKeyIDs().isEmpty() || request.getKeyIDs().contains(key.getKeyId())))
                    keyHandles.add(Base64.decode(key.getKeyHandle(), FLAGS));
        }
        // No handle, as for an app with no stored key, ends in AsmException with ERR_UNKNOWN.
        if (keyHandles.isEmpty())
            throw new AsmException(com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus.ERR_UNKNOWN.getCode(), "no key registered for " + request.getAppID());
        byte[] content = null;
        // Only the first transaction's content is sent, decoded from Base64url; with no
        // transactions it stays null.
        if (request.getTransaction() != null && !request.getTransaction().isEmpty())
            content = Base64.decode(request.getTransaction().get(0).getContent(), FLAGS);
        // facetID stands as the caller id in the token, so it must equal the caller id used at
        // registration to give the same KHAccessToken.
        return new CommandBuilder().signCommand((short) authIdx, request.getAppID(), khAccessToken(request.getAppID(), facetID), null,
                hash(request.getFinalChallenge()), content, keyHandles);
    }

    @Override
    public byte[] signRegistration(int authIdx, DeregisterIn request, String facetID)
            throws AsmException, UnsupportedEncodingException, NoSuchAlgorithmException {
        // Remembered before the command is built, so that removeKey can delete this key once the
        // reply arrives.
        pendingDeregister = request;
        pendingDeregisterIndex = authIdx;
        pendingDeregisterCaller = facetID;
        return new CommandBuilder().deregisterCommand((short) authIdx, request.getAppID(), request.getKeyID(), khAccessToken(request.getAppID(), facetID));
    }

    @Override
    public GetRegistrationsOut buildRequest(int authenticatorIndex, String callerId) {
        // LinkedHashMap keeps apps in first-seen order: keys (A,k1), (B,k2), (A,k3) give A with
        // [k1, k3], then B with [k2].
        Map<String, AppRegistration> byApp = new LinkedHashMap<>();
        for (AsmKeyInfo key : dataSource.getKeys(authenticatorIndex)) {
            // Records of other callers are skipped, so each caller sees only its own
            // registrations.
            if (!key.getCallerId().equals(callerId)) continue;
            AppRegistration reg = byApp.get(key.getAppId());
            if (reg == null) {
                reg = new AppRegistration();
                reg.setAppID(key.getAppId());
                reg.setKeyIDs(new ArrayList<String>());
                byApp.put(key.getAppId(), reg);
            }
            reg.getKeyIDs().add(key.getKeyId());
        }
        GetRegistrationsOut out = new GetRegistrationsOut();
        out.setAppRegs(new ArrayList<>(byApp.values()));
        return out;
    }

    @Override
    public byte[] getSignedData(int authenticatorIndex) {
        return new CommandBuilder().openSettingsCommand((short) authenticatorIndex);
    }

    @Override
    public CommandResponse parseResponse(byte[] responseBytes) throws AuthenticatorException, UnsupportedEncodingException {
        return new TlvMessageParser().parseCommandResponse(responseBytes);
    }

    @Override
    public GetInfoOut createGetInfoResponse(GetInfoResponse response) {
        List<AuthenticatorInfo> list = new ArrayList<>();
        for (TlvAuthenticatorInfo info2 : response.getAuthenticators()) {
            AuthenticatorInfo info = new AuthenticatorInfo();
            // The index is derived from each authenticator's AAID, and the title from that index,
            // both through AaidUtils.
            short index = (short) AaidUtils.aaidToIndex(info2.getAaid());
            info.setAuthenticatorIndex(index);
            info.setAaid(info2.getAaid());
            info.setTitle(AaidUtils.indexToName(index));
            info.setDescription(info2.getDescription());
            // Every entry reports ASM version 1.0, the UAFV1TLV scheme and the algorithm AaidUtils
            // fixes, whatever the authenticator returned.
            info.setAsmVersions(Collections.singletonList(new Version((short) 1, (short) 0)));
            info.setAssertionScheme("UAFV1TLV");
            info.setAuthenticationAlgorithm((short) AaidUtils.ALGORITHM.getValue());
            info.setAttestationTypes(Collections.singletonList((short) 0x3E08)); // surrogate basic attestation
            list.add(info);
        }
        GetInfoOut out = new GetInfoOut();
        out.setAuthenticators(list);
        return out;
    }

    @Override
    public RegisterOut createAuthenticationRequest(RegisterResponse requestBody, String appId, String callerId, int authenticatorIndex,
                                                   String userName) {
        // The key record is saved before the output is built, under the Base64url key id taken
        // from the parsed assertion.
        String keyId = Base64.encodeToString(requestBody.getAssertion().getKeyId(), FLAGS);
        dataSource.saveKey(authenticatorIndex, appId, keyId, callerId, Base64.encodeToString(requestBody.getKeyHandle(), FLAGS), userName);
        RegisterOut out = new RegisterOut();
        // The assertion sent out is the raw response bytes in Base64url, not a re-encoding of the
        // parsed fields.
        out.setAssertion(Base64.encodeToString(requestBody.getAssertionBytes(), FLAGS));
        out.setAssertionScheme("UAFV1TLV");
        return out;
    }

    @Override
    public AuthenticateOut createTransaction(SignResponse challenge, String accessToken, String userId, int flag) {
        AuthenticateOut out = new AuthenticateOut();
        // Likewise returns the raw sign response bytes in Base64url with the UAFV1TLV scheme.
        out.setAssertion(Base64.encodeToString(challenge.getAssertionBytes(), FLAGS));
        out.setAssertionScheme("UAFV1TLV");
        return out;
    }

    @Override
    public void removeKey(DeregisterResponse request) {
        // Deletes the key named by the last signRegistration, under its index and caller, then
        // clears it, so a repeated call deletes nothing.
        if (pendingDeregister != null)
            dataSource.deleteKey(pendingDeregisterIndex, pendingDeregister.getAppID(), pendingDeregister.getKeyID(), pendingDeregisterCaller);
        pendingDeregister = null;
    }

    @Override
    public void registerListener(OpenSettingsResponse listener) {
        // Only logs the status; no state changes.
        Logger.info(TAG, "open settings answered: " + listener.getStatusCode());
    }
}
