/*
 * Holds the inputs of a register command: authenticator ID, challenge bytes, application ID and
 * facet bytes, set and read through plain accessors, with the register tag fixed by the
 * constructor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class RegisterCommand extends AuthCommand {

    private String aaid;
    /**
     * Byte arrays are kept by reference, so changing an array after setting it changes the
     * command's data.
     */
    private byte[] challenge;
    private String appId;
    private byte[] facets;

    public RegisterCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_REGISTER_CMD);
    }

    public void setVersion(int version) {
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public void setNonce(byte[] bytes) {
    }

    public String getAaid() {
        return this.aaid;
    }

    public void setTimeout(int timeout) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFacets(byte[] facets) {
        this.facets = facets;
    }

    public byte[] getChallenge() {
        return this.challenge;
    }

    public String getAppId() {
        return this.appId;
    }

    public byte[] getFacets() {
        return this.facets;
    }
}
