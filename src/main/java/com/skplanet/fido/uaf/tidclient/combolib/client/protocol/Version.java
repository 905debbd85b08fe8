/*
 * A major and minor number pair held as boxed Short values, mapped to the JSON keys "major" and
 * "minor".
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

public class Version
{
    @SerializedName(value = "major")
    private Short major;
    @SerializedName(value = "minor")
    private Short minor;

    /**
     * Leaves both parts null, so callers must check them before unboxing.
     */
    public Version(){}

    public Version(Short major, Short minor) {
        this.major = major;
        this.minor = minor;
    }

    public Short getMajor()
    {
        return major;
    }
    public Short getMinor()
    {
        return minor;
    }
    public void setMajor(Short major)
    {
        this.major = major;
    }
    public void setMinor(Short minor)
    {
        this.minor = minor;
    }

}
