/*
 * Holds one transaction's content, its contentType string and a single DisplayPngCharacteristics
 * object, mapped by Gson to JSON keys of the same names.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.display.DisplayPngCharacteristics;

public class Transaction
{
    /**
     * content is stored as given; nothing here encodes it or checks it against contentType.
     */
    @SerializedName(value = "content")
    private String content;

    /**
     * Unlike AuthenticatorRegistrationAssertion, which keeps a list under this name, a transaction
     * carries at most one characteristics object.
     */
    @SerializedName(value = "tcDisplayPNGCharacteristics")
    private DisplayPngCharacteristics tcDisplayPNGCharacteristics;

    @SerializedName(value = "contentType")
    private String contentType;

    public String getContent()
    {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public DisplayPngCharacteristics getTcDisplayPNGCharacteristics()
    {
        return tcDisplayPNGCharacteristics;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setTcDisplayPNGCharacteristics(DisplayPngCharacteristics tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }
}
