/*
 * One entry of a facet list: a major/minor Version and a list of id strings, read and written by
 * Gson under the keys "version" and "ids".
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrustedFacets
{
    @SerializedName(value = "version")
    private Version version;
    @SerializedName(value = "ids")
    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }

    public Version getVersion()
    {
        return version;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setVersion(Version version)
    {
        this.version = version;
    }
}
