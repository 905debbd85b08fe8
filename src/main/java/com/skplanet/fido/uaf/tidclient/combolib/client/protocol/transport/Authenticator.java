/*
 * Describes one available authenticator for the discovery data the client sends out; with only
 * setters, the caller fills it and Gson writes it to JSON under the @SerializedName keys. Its
 * fields match those of the ASM AuthenticatorInfo, except that the version list is named
 * supportedUAFVersions and there is no authenticator index, ASM version list or key id list. Boxed
 * numbers and lists stay null until set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.display.DisplayPngCharacteristics;
import java.util.List;

/**
 * An available authenticator as discovery data lists it.
 */
public class Authenticator {
    /**
     * UAF protocol versions the authenticator supports, under the same key DiscoveryData uses for
     * the client's own versions.
     */
    @SerializedName("supportedUAFVersions")
    private List<Version> supportedUAFVersions;
    /**
     * The field keeps the is prefix, so its setter is setIsSecondFactorOnly; being primitive, it
     * is false until set.
     */
    @SerializedName("isSecondFactorOnly")
    private boolean isSecondFactorOnly;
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
     * Long so values above the int range stay positive; the same holds for attachmentHint.
     */
    @SerializedName("userVerification")
    private Long userVerification;
    @SerializedName("keyProtection")
    private Short keyProtection;
    @SerializedName("matcherProtection")
    private Short matcherProtection;
    @SerializedName("attachmentHint")
    private Long attachmentHint;
    @SerializedName("tcDisplay")
    private Short tcDisplay;
    @SerializedName("tcDisplayContentType")
    private String tcDisplayContentType;
    /**
     * Reuses the display package's PNG description, one entry per supported format.
     */
    @SerializedName("tcDisplayPNGCharacteristics")
    private List<DisplayPngCharacteristics> tcDisplayPNGCharacteristics;
    @SerializedName("supportedExtensionIDs")
    private List<String> supportedExtensionIDs;

    /**
     * Stores the given list itself, not a copy, so later changes to it go out with the next
     * serialisation.
     */
    public void setSupportedUAFVersions(List<Version> supportedUAFVersions) {
        this.supportedUAFVersions = supportedUAFVersions;
    }

    public void setIsSecondFactorOnly(boolean isSecondFactorOnly) {
        this.isSecondFactorOnly = isSecondFactorOnly;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public void setAttestationTypes(List<Short> attestationTypes) {
        this.attestationTypes = attestationTypes;
    }

    public void setUserVerification(Long userVerification) {
        this.userVerification = userVerification;
    }

    public void setKeyProtection(Short keyProtection) {
        this.keyProtection = keyProtection;
    }

    public void setMatcherProtection(Short matcherProtection) {
        this.matcherProtection = matcherProtection;
    }

    public void setAttachmentHint(Long attachmentHint) {
        this.attachmentHint = attachmentHint;
    }

    public void setTcDisplay(Short tcDisplay) {
        this.tcDisplay = tcDisplay;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    /**
     * Like the other list setters, keeps the caller's list by reference.
     */
    public void setTcDisplayPNGCharacteristics(List<DisplayPngCharacteristics> tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    public void setSupportedExtensionIDs(List<String> supportedExtensionIDs) {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }
}
