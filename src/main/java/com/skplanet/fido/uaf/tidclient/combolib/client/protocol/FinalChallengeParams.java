/*
 * Built through setters and serialized by Gson under the keys appID, challenge, facetID and
 * channelBinding. There are no getters, so the values leave the object only through serialization.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * What the client signs over: app id, server challenge, facet id and channel binding.
 */
public class FinalChallengeParams {
    @SerializedName("appID")
    private String appID;
    @SerializedName("challenge")
    private String challenge;
    @SerializedName("facetID")
    private String facetID;
    /**
     * A ChannelBinding that is never set stays null, and by default Gson then leaves the key out
     * of the output.
     */
    @SerializedName("channelBinding")
    private ChannelBinding channelBinding;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setFacetID(String facetID) {
        this.facetID = facetID;
    }

    public void setChannelBinding(ChannelBinding channelBinding) {
        this.channelBinding = channelBinding;
    }
}
