/*
 * Holds one display entry that Gson reads from JSON, mapping the annotated keys onto a content
 * type, a content string and nested PNG characteristics. It has no setters.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

import com.google.gson.annotations.SerializedName;

public class DisplayCharacteristic {
    @SerializedName("contentType")
    private String contentType;

    @SerializedName("content")
    private String content;


    @SerializedName("tcDisplayPNGCharacteristics")
    private PngInfo characteristics;

    public DisplayCharacteristic() {
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public PngInfo getCharacteristics() {
        return characteristics;
    }
}
