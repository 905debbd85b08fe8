/*
 * Gathers what the FIDO client announces in discovery: the UAF versions it supports, its vendor
 * and version, and its authenticators. It has only setters, so the caller fills it and Gson
 * serialises it.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import java.util.List;

/**
 * What the FIDO client offers: its UAF versions, vendor, version and authenticators.
 */
public class DiscoveryData {
    @SerializedName("supportedUAFVersions")
    private List<Version> supportedUAFVersions;
    @SerializedName("clientVendor")
    private String clientVendor;
    @SerializedName("clientVersion")
    private Version clientVersion;
    /**
     * Each element is a transport Authenticator, filled through its own setters before it is added
     * here.
     */
    @SerializedName("availableAuthenticators")
    private List<Authenticator> availableAuthenticators;

    public void setSupportedUAFVersions(List<Version> supportedUAFVersions) {
        this.supportedUAFVersions = supportedUAFVersions;
    }

    public void setClientVendor(String clientVendor) {
        this.clientVendor = clientVendor;
    }

    public void setClientVersion(Version clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setAvailableAuthenticators(List<Authenticator> availableAuthenticators) {
        this.availableAuthenticators = availableAuthenticators;
    }
}
