/*
 * Describes one authenticator as an ASM GetInfo call reports it, mapped field by field to JSON
 * through Gson, plus keyIDs, the key ids the client finds for one app on it. Optional numbers are
 * boxed Short or Long so that a key absent from the JSON stays null and can be told apart from
 * zero; the only primitive is the second-factor flag. Every list getter and setter passes the list
 * itself rather than a copy, so a caller that changes a list it got or gave changes this object
 * too.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.display.DisplayPngCharacteristics;
import java.util.List;

/**
 * An authenticator as the ASM describes it (GetInfo), with the key ids the client finds for an app.
 */
public class AuthenticatorInfo {
    /**
     * Boxed, so it is null rather than 0 when the JSON omits it; unboxing it then would throw
     * NullPointerException.
     */
    @SerializedName("authenticatorIndex")
    private Short authenticatorIndex;
    @SerializedName("asmVersions")
    private List<Version> asmVersions;
    /**
     * The JSON key keeps the is prefix while the field and its accessors drop it; being primitive,
     * a missing key reads as false.
     */
    @SerializedName("isSecondFactorOnly")
    private boolean secondFactorOnly;
    @SerializedName("aaid")
    private String aaid;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    @SerializedName("assertionScheme")
    private String assertionScheme;
    @SerializedName("authenticationAlgorithm")
    private Short authenticationAlgorithm;
    @SerializedName("attestationTypes")
    private List<Short> attestationTypes;
    /**
     * Long rather than int, so values up to 2^32−1 keep their magnitude and stay non-negative.
     */
    @SerializedName("userVerification")
    private Long userVerification;
    @SerializedName("keyProtection")
    private Short keyProtection;
    @SerializedName("matcherProtection")
    private Short matcherProtection;
    /**
     * Long for the same range reason as userVerification.
     */
    @SerializedName("attachmentHint")
    private Long attachmentHint;
    @SerializedName("tcDisplay")
    private Short tcDisplay;
    @SerializedName("tcDisplayContentType")
    private String tcDisplayContentType;
    /**
     * One entry per PNG format the display accepts; null when the JSON has no such key.
     */
    @SerializedName("tcDisplayPNGCharacteristics")
    private List<DisplayPngCharacteristics> tcDisplayPNGCharacteristics;
    @SerializedName("supportedExtensionIDs")
    private List<String> supportedExtensionIDs;
    /**
     * Set by the client with the key ids it finds for an app; Gson still reads and writes it under
     * keyIDs like every other field.
     */
    @SerializedName("keyIDs")
    private List<String> keyIDs;

    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    /**
     * Returns the stored list, not a copy, so callers that change it change this object.
     */
    public List<Version> getAsmVersions() {
        return asmVersions;
    }

    public void setAsmVersions(List<Version> asmVersions) {
        this.asmVersions = asmVersions;
    }

    public boolean isSecondFactorOnly() {
        return secondFactorOnly;
    }

    /**
     * The setter name follows the field, not the JSON key isSecondFactorOnly.
     */
    public void setSecondFactorOnly(boolean secondFactorOnly) {
        this.secondFactorOnly = secondFactorOnly;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public Short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public List<Short> getAttestationTypes() {
        return attestationTypes;
    }

    public void setAttestationTypes(List<Short> attestationTypes) {
        this.attestationTypes = attestationTypes;
    }

    public Long getUserVerification() {
        return userVerification;
    }

    public void setUserVerification(Long userVerification) {
        this.userVerification = userVerification;
    }

    public Short getKeyProtection() {
        return keyProtection;
    }

    public void setKeyProtection(Short keyProtection) {
        this.keyProtection = keyProtection;
    }

    public Short getMatcherProtection() {
        return matcherProtection;
    }

    public void setMatcherProtection(Short matcherProtection) {
        this.matcherProtection = matcherProtection;
    }

    public Long getAttachmentHint() {
        return attachmentHint;
    }

    public void setAttachmentHint(Long attachmentHint) {
        this.attachmentHint = attachmentHint;
    }

    public Short getTcDisplay() {
        return tcDisplay;
    }

    public void setTcDisplay(Short tcDisplay) {
        this.tcDisplay = tcDisplay;
    }

    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    public List<DisplayPngCharacteristics> getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public void setTcDisplayPNGCharacteristics(List<DisplayPngCharacteristics> tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    public List<String> getSupportedExtensionIDs() {
        return supportedExtensionIDs;
    }

    public void setSupportedExtensionIDs(List<String> supportedExtensionIDs) {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }

    public List<String> getKeyIDs() {
        return keyIDs;
    }

    /**
     * Stores the caller's list itself; later changes to that list show through getKeyIDs.
     */
    public void setKeyIDs(List<String> keyIDs) {
        this.keyIDs = keyIDs;
    }
}
