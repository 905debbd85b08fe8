/*
 * Pairs a major and a minor number, which Gson writes as an object under the keys major and minor.
 * The class has no getters, so its values leave it only through serialization.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

import com.google.gson.annotations.SerializedName;

/**
 * Boxed Shorts let either part be null. Gson omits null fields by default.
 */
public class Version {
    @SerializedName("major")
    private Short major;

    @SerializedName("minor")
    private Short minor;

    public Version(Short major, Short minor) {
        this.major = major;
        this.minor = minor;
    }
}
