/*
 * Holds the device id, fixed at construction, and serializes it under the same device_id key that
 * DeviceInfo uses.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.common;

import com.google.gson.annotations.SerializedName;

/**
 * The device id as an OIDC answer carries it.
 */
public class OIDCDeviceInfo {
    @SerializedName("device_id")
    private final String deviceId;

    public OIDCDeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }
}
