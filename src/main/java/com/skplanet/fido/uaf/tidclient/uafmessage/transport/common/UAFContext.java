/*
 * A Gson record of the context that travels, as a JSON string, with each UAF exchange. The
 * identifying fields are fixed by a constructor. packageName, matchCriteria and aaid are set
 * afterwards for each operation. Fields left null are omitted under Gson's default settings.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The context sent with each UAF request and response: app, user, policy, device, the app's
 * package and, per operation, the keys or AAIDs it concerns.
 */
public class UAFContext {
    @SerializedName("appID")
    private final String appID;
    @SerializedName("userName")
    private final String userName;
    @SerializedName("policyID")
    private final int policyId;
    /**
     * Serialized as a nested object with its device_id, model, os_version and package_name keys;
     * fromAdid is left out because it is transient.
     */
    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;
    @SerializedName("transactionID")
    private final String transactionId;
    @SerializedName("callerAppID")
    private String callerAppId;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("matchCriteria")
    private ArrayList<FidoKeyData> matchCriteria;
    @SerializedName("aaid")
    private ArrayList<String> aaid;

    public UAFContext(String appID, String userName, int policyId, DeviceInfo deviceInfo, String transactionId, String callerAppId) {
        this.appID = appID;
        this.userName = userName;
        this.policyId = policyId;
        this.deviceInfo = deviceInfo;
        this.transactionId = transactionId;
        this.callerAppId = callerAppId;
    }

    /**
     * Same as the shorter constructor with packageName set; setPackageName can still change it
     * later.
     */
    public UAFContext(String appID, String userName, int policyId, DeviceInfo deviceInfo, String transactionId, String callerAppId, String packageName) {
        this(appID, userName, policyId, deviceInfo, transactionId, callerAppId);
        this.packageName = packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMatchCriteria(ArrayList<FidoKeyData> matchCriteria) {
        this.matchCriteria = matchCriteria;
    }

    public void setAaid(ArrayList<String> aaid) {
        this.aaid = aaid;
    }
}
