/*
 * Holds the inputs of a deregister command: an authenticator ID, a key ID and raw parameter bytes,
 * set and read through plain accessors, with the deregister tag fixed by the constructor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class DeregisterCommand extends AuthCommand {

    private String aaid;
    private String keyId;
    /**
     * The array is stored and returned by reference, not copied.
     */
    private byte[] params;

    public DeregisterCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_DEREGISTER_CMD);
    }

    public void setVersion(int version) {
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setParams(byte[] params) {
        this.params = params;
    }

    public String getAaid() {
        return this.aaid;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() {
        return this.keyId;
    }

    public byte[] getParams() {
        return this.params;
    }
}
