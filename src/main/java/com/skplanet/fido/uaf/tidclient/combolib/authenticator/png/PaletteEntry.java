package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable colour triple. Gson reads and writes it under the short keys r, g and b.
 */
public class PaletteEntry {

    @SerializedName("r")
    private int red;

    @SerializedName("g")
    private int green;

    @SerializedName("b")
    private int blue;

    public PaletteEntry(int r, int g, int b) {
        red = r;
        green = g;
        blue = b;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
