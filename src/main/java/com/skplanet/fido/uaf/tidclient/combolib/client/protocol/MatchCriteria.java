/*
 * Describes one set of criteria for picking authenticators: lists of identifiers, extensions,
 * algorithms, attestation types and assertion schemes, plus single values for attachment hint,
 * display, version, protections and user verification. Every field is a nullable reference, so an
 * unset criterion stays null instead of zero and can be told apart from a stored 0. With no
 * @SerializedName, Gson reads and writes each field under its own name. toString hands the whole
 * object to ObjectDumper.dump.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.skplanet.fido.uaf.tidclient.util.ObjectDumper;

import java.util.List;

public class MatchCriteria
{
    /**
     * Lists are stored as given, and the getters return the same list objects, so edits through
     * them change this object.
     */
    private List<String>         aaid;
    private List<String>         keyIDs;
    private List<String>         vendorID;
    private List<Extension>      exts;
    /**
     * Elements are boxed Short, so a list can carry null entries; unboxing one throws
     * NullPointerException.
     */
    private List<Short>          authenticationAlgorithms;
    private List<Short>          attestationTypes;
    private List<String>         assertionSchemes;
    /**
     * attachmentHint and userVerification are Long while the other single values are Short, so a
     * value above 32767 fits only in these two fields.
     */
    private Long                 attachmentHint;
    private Short                tcDisplay;
    private Short                authenticatorVersion;
    private Short                keyProtection;
    private Short                matcherProtection;
    private Long                 userVerification;

    public List<String> getAaid()
    {
        return aaid;
    }
    public List<String> getAssertionSchemes()
    {
        return assertionSchemes;
    }
    public Long getAttachmentHint()
    {
        return attachmentHint;
    }
    public List<Short> getAttestationTypes()
    {
        return attestationTypes;
    }
    public List<Short> getAuthenticationAlgorithms()
    {
        return authenticationAlgorithms;
    }
    public Short getAuthenticatorVersion()
    {
        return authenticatorVersion;
    }
    public List<Extension> getExts()
    {
        return exts;
    }
    public List<String> getKeyIDs()
    {
        return keyIDs;
    }
    public Short getKeyProtection()
    {
        return keyProtection;
    }
    public Short getMatcherProtection()
    {
        return matcherProtection;
    }
    public Short getTcDisplay()
    {
        return tcDisplay;
    }
    public Long getUserVerification()
    {
        return userVerification;
    }
    public List<String> getVendorID()
    {
        return vendorID;
    }
    public void setAaid(List<String> aaid)
    {
        this.aaid = aaid;
    }
    public void setAssertionSchemes(List<String> assertionSchemes)
    {
        this.assertionSchemes = assertionSchemes;
    }
    public void setAttachmentHint(Long attachmentHint)
    {
        this.attachmentHint = attachmentHint;
    }
    public void setAttestationTypes(List<Short> attestationTypes)
    {
        this.attestationTypes = attestationTypes;
    }
    public void setAuthenticationAlgorithms(List<Short> authenticationAlgorithms)
    {
        this.authenticationAlgorithms = authenticationAlgorithms;
    }
    public void setAuthenticatorVersion(Short authenticatorVersion)
    {
        this.authenticatorVersion = authenticatorVersion;
    }
    public void setExts(List<Extension> exts)
    {
        this.exts = exts;
    }
    public void setKeyIDs(List<String> keyIDs)
    {
        this.keyIDs = keyIDs;
    }
    public void setKeyProtection(Short keyProtection)
    {
        this.keyProtection = keyProtection;
    }
    public void setMatcherProtection(Short matcherProtection)
    {
        this.matcherProtection = matcherProtection;
    }
    public void setTcDisplay(Short tcDisplay)
    {
        this.tcDisplay = tcDisplay;
    }
    public void setUserVerification(Long userVerification)
    {
        this.userVerification = userVerification;
    }
    public void setVendorID(List<String> vendorID)
    {
        this.vendorID = vendorID;
    }

    @Override
    public String toString()
    {
        // Policy.toString delegates to ObjectDumper the same way.
        return ObjectDumper.dump(this);
    }
}
