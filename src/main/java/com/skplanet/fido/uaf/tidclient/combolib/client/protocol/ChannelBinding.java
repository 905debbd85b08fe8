/*
 * Holds channel-binding values as four optional strings, mapped by Gson to the JSON keys
 * serverEndPoint, tlsServerCertificate, tlsUnique and cid_pubkey. Each field starts null, and Gson
 * leaves null fields out when serializing by default, so unset values do not appear in the output.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

public class ChannelBinding
{
    @SerializedName(value = "serverEndPoint")
    private String serverEndPoint;
    @SerializedName(value = "tlsServerCertificate")
    private String tlsServerCertificate;
    @SerializedName(value = "tlsUnique")
    private String tlsUnique;
    /**
     * The JSON key keeps its underscore, and the accessors are named getCid_pubkey and
     * setCid_pubkey to match.
     */
    @SerializedName(value = "cid_pubkey")
    private String cid_pubkey;

    public String getCid_pubkey() {
        return cid_pubkey;
    }

    public String getServerEndPoint()
    {
        return serverEndPoint;
    }
    public String getTlsServerCertificate()
    {
        return tlsServerCertificate;
    }
    public String getTlsUnique()
    {
        return tlsUnique;
    }
    public void setCid_pubkey(String cid_pubkey) {
        this.cid_pubkey = cid_pubkey;
    }

    public void setServerEndPoint(String serverEndPoint)
    {
        this.serverEndPoint = serverEndPoint;
    }
    public void setTlsServerCertificate(String tlsServerCertificate)
    {
        this.tlsServerCertificate = tlsServerCertificate;
    }
    public void setTlsUnique(String tlsUnique)
    {
        this.tlsUnique = tlsUnique;
    }
}
