/*
 * Header of an operation message, mapped by Gson to the JSON keys upv, op, appID, serverData and
 * exts. upv holds a major/minor Version, op an Operation value and exts a list of Extension
 * entries; all fields start null and are filled by the setters or by deserialization.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationHeader
{
    @SerializedName(value = "upv")
    private Version upv;

    @SerializedName(value = "op")
    private Operation op;

    @SerializedName(value = "appID")
    private String appID;

    @SerializedName(value = "serverData")
    private String serverData;

    @SerializedName(value = "exts")
    private List<Extension> exts;

    public String getAppID()
    {
        return appID;
    }

    public List<Extension> getExts()
    {
        return exts;
    }

    public Operation getOp()
    {
        return op;
    }

    public String getServerData()
    {
        return serverData;
    }

    public Version getUpv()
    {
        return upv;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public void setExts(List<Extension> exts)
    {
        this.exts = exts;
    }

    public void setOp(Operation op)
    {
        this.op = op;
    }

    public void setServerData(String serverData)
    {
        this.serverData = serverData;
    }

    public void setUpv(Version upv)
    {
        this.upv = upv;
    }
}
