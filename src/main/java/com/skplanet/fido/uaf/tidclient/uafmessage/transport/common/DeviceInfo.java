/*
 * Keeps one shared DeviceInfo per process, which Gson serializes for the server. Model and OS
 * version come from Build when the class loads, and initialize sets the package name. The device
 * id is set either by getDeviceInfo(Context, String), which marks it as the advertising id, or by
 * setDeviceID, which clears that mark.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The device as the RP server sees it: model, OS version and a device id (the advertising id
 * when the app may use it, else an id the app keeps).
 */
public class DeviceInfo {
    private static DeviceInfo instance = new DeviceInfo();

    @SerializedName("device_id")
    private String deviceID;
    @SerializedName("model")
    private String model = Build.MODEL;
    @SerializedName("os_version")
    private String osVersion = Build.VERSION.RELEASE;
    @SerializedName("package_name")
    private String packageName;

    public static void initialize(Context context) {
        instance.packageName = context.getPackageName();
    }

    public static DeviceInfo getDeviceInfo() {
        return instance;
    }

    /**
     * The device with the advertising id as its id.
     */
    public static DeviceInfo getDeviceInfo(Context context, String advertisingId) {
        initialize(context);
        instance.deviceID = advertisingId;
        // A null or empty advertising id leaves the mark off.
        instance.fromAdid = !TextUtils.isEmpty(advertisingId);
        return instance;
    }

    /**
     * Whether the id is the advertising id: only once one was set.
     */
    public static boolean isUseAdid() {
        return !TextUtils.isEmpty(instance.deviceID) && instance.fromAdid;
    }

    /**
     * transient keeps the flag out of the JSON; only isUseAdid reads it.
     */
    private transient boolean fromAdid;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        this.fromAdid = false;
    }

    public String toOIDCJson() {
        return new Gson().toJson(this);
    }
}
