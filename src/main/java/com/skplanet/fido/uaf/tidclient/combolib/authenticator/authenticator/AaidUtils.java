/*
 * Converts between two fixed authenticator ID strings, the names "PIN" and "FPT", and list
 * indexes, and holds constants shared by the authenticator descriptions: one image description,
 * the signing algorithm with its hash algorithm name, the public key format and a one-tag list.
 * The index methods agree with each other: index 0 is "CD01#07D2" and "FPT", and index 1 is
 * "CD01#07D1" and "PIN".
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.PngInfo;

import java.util.ArrayList;
import java.util.List;

public final class AaidUtils {

    public static final List<PngInfo> PNG_INFOS = new ArrayList<PngInfo>() {{
        PngInfo png = new PngInfo();
        png.setWidth(320L);
        png.setHeight(240L);
        png.setBitDepth((short) 16);
        png.setColorType((short) 2);
        png.setCompression((short) 0);
        png.setFilter((short) 0);
        png.setInterlace((short) 0);
        add(png);
    }};

    public static final CommonConstants.AuthenticationAlgorithm ALGORITHM = CommonConstants.AuthenticationAlgorithm.UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER;

    public static final List<Integer> TLV_TAGS = new ArrayList<Integer>() {{
        add(CommonConstants.UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE.getValue());
    }};

    /**
     * Computed from ALGORITHM during class initialization, which runs in declaration order, so
     * ALGORITHM must stay declared above it.
     */
    public static final String HASH_ALGORITHM = CommonConstants.AuthenticationAlgorithm.getHashAlgorithm(ALGORITHM);

    public static final CommonConstants.PubKeyRepresentationFormat PUB_KEY_FORMAT = CommonConstants.PubKeyRepresentationFormat.UAF_ALG_KEY_ECC_X962_DER;

    public static String nameToAaid(String name) {
        // Case is ignored, so "pin" and "Fpt" both match, and "bio-fpt" is a second name for the
        // fingerprint ID; null, empty and unknown names give an empty string, not null.
        if (TextUtils.isEmpty(name)) return "";
        if (TextUtils.equals(name.toUpperCase(), "PIN")) {
            return "CD01#07D1";
        } else if (TextUtils.equals(name.toUpperCase(), "FPT") || TextUtils.equals(name.toLowerCase(), "bio-fpt")) {
            return "CD01#07D2";
        }
        return "";
    }

    public static String indexToAaid(int idx) {
        switch (idx) {
            case 0:
                return "CD01#07D2";
            case 1:
                return "CD01#07D1";
        }
        return "";
    }

    /**
     * Any other string, including null, gives -1, because TextUtils.equals treats null as unequal
     * to a non-null string.
     */
    public static int aaidToIndex(String aaid) {
        if (TextUtils.equals(aaid, "CD01#07D2")) {
            return 0;
        } else if (TextUtils.equals(aaid, "CD01#07D1")) {
            return 1;
        }
        return -1;
    }

    public static String indexToName(int idx) {
        switch (idx) {
            case 0:
                return "FPT";
            case 1:
                return "PIN";
        }
        return "";
    }
}
