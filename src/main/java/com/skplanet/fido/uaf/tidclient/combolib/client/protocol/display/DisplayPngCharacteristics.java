/*
 * Describes one PNG format a transaction-confirmation display accepts, as seven boxed numbers that
 * Gson maps to and from JSON; any key missing from the JSON leaves its field null rather than
 * zero.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.display;

import com.google.gson.annotations.SerializedName;

/**
 * PNG characteristics of a transaction confirmation display.
 */
public class DisplayPngCharacteristics {
    /**
     * Width and height are Long, wider than int, so values up to 2^32−1 fit without turning
     * negative.
     */
    @SerializedName("width")
    private Long width;
    @SerializedName("height")
    private Long height;
    /**
     * The other five fields are small PNG header values held as Short; unboxing one that is null
     * throws NullPointerException, so callers check for null first.
     */
    @SerializedName("bitDepth")
    private Short bitDepth;
    @SerializedName("colorType")
    private Short colorType;
    @SerializedName("compression")
    private Short compression;
    @SerializedName("filter")
    private Short filter;
    @SerializedName("interlace")
    private Short interlace;

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public Short getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(Short bitDepth) {
        this.bitDepth = bitDepth;
    }

    public Short getColorType() {
        return colorType;
    }

    public void setColorType(Short colorType) {
        this.colorType = colorType;
    }

    public Short getCompression() {
        return compression;
    }

    public void setCompression(Short compression) {
        this.compression = compression;
    }

    public Short getFilter() {
        return filter;
    }

    public void setFilter(Short filter) {
        this.filter = filter;
    }

    public Short getInterlace() {
        return interlace;
    }

    public void setInterlace(Short interlace) {
        this.interlace = interlace;
    }
}
