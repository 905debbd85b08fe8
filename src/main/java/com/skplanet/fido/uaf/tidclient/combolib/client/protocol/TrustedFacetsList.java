/*
 * Wraps the list of TrustedFacets entries found under the JSON key "trustedFacets"; the field
 * stays null when that key is absent.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrustedFacetsList
{
    @SerializedName(value = "trustedFacets")
    private List<TrustedFacets> trustedFacets;

    public List<TrustedFacets> getTrustedFacets()
    {
        return trustedFacets;
    }
    public void setTrustedFacets(List<TrustedFacets> trustedFacets)
    {
        this.trustedFacets = trustedFacets;
    }
}
