/*
 * Maps the integer codes of UAF protocol tags, authenticator command tags, tags inside commands,
 * signing algorithms and public key formats onto enums. Each enum stores its code, returns it from
 * getValue and turns a code back with toEnumType, a linear scan over values() with a fallback
 * constant. CommandTag adds range checks that split requests from responses, and
 * AuthenticationAlgorithm names the digest each algorithm signs with. AsmMessages types its parsed
 * fields with these enums.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator;

/**
 * The FIDO UAF values the authenticator speaks: TLV tags of the UAF protocol and of the
 * authenticator commands, and the algorithm and public key format codes. A value no constant
 * names reads as UNDEFINED.
 */
public class CommonConstants {

    /**
     * Protocol tags fall in two ranges, 0x3Exx and 0x2Exx; UNDEFINED holds -1, which no other
     * constant shares.
     */
    public enum UAFProtocolTag {
        UNDEFINED(-1),
        TAG_UAFV1_REG_ASSERTION(0x3E01),
        TAG_UAFV1_AUTH_ASSERTION(0x3E02),
        TAG_UAFV1_KRD(0x3E03),
        TAG_UAFV1_SIGNED_DATA(0x3E04),
        TAG_ATTESTATION_CERT(0x2E05),
        TAG_SIGNATURE(0x2E06),
        TAG_ATTESTATION_BASIC_FULL(0x3E07),
        TAG_ATTESTATION_BASIC_SURROGATE(0x3E08),
        TAG_KEYID(0x2E09),
        TAG_FINAL_CHALLENGE(0x2E0A),
        TAG_AAID(0x2E0B),
        TAG_PUB_KEY(0x2E0C),
        TAG_COUNTERS(0x2E0D),
        TAG_ASSERTION_INFO(0x2E0E),
        TAG_AUTHENTICATOR_NONCE(0x2E0F),
        TAG_TRANSACTION_CONTENT_HASH(0x2E10);

        private final int value;

        UAFProtocolTag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the first constant whose code equals value; a code no constant holds, such as
         * 0x3E09, gives UNDEFINED.
         */
        public static UAFProtocolTag toEnumType(int value) {
            for (UAFProtocolTag tag : values()) {
                if (tag.value == value) {
                    return tag;
                }
            }
            return UNDEFINED;
        }
    }

    /**
     * A command and its response share the low byte: REGISTER_CMD 0x3402 is answered as 0x3602;
     * the low byte 0x05 is left unassigned.
     */
    public enum CommandTag {
        UNDEFINED(-1),
        TAG_UAFV1_GETINFO_CMD(0x3401),
        TAG_UAFV1_REGISTER_CMD(0x3402),
        TAG_UAFV1_SIGN_CMD(0x3403),
        TAG_UAFV1_DEREGISTER_CMD(0x3404),
        TAG_UAFV1_OPEN_SETTINGS_CMD(0x3406),
        TAG_UAFV1_GETINFO_CMD_RESPONSE(0x3601),
        TAG_UAFV1_REGISTER_CMD_RESPONSE(0x3602),
        TAG_UAFV1_SIGN_CMD_RESPONSE(0x3603),
        TAG_UAFV1_DEREGISTER_CMD_RESPONSE(0x3604),
        TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE(0x3606);

        private final int value;

        CommandTag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CommandTag toEnumType(int value) {
            for (CommandTag tag : values()) {
                if (tag.value == value) {
                    return tag;
                }
            }
            return UNDEFINED;
        }

        /** Commands are 0x34xx. */
        public static boolean isCommandTag(int value) {
            // The enum lookup comes first, so 0x3405 is false though it masks to 0x3400, and a
            // response tag such as 0x3602 is false because it masks to 0x3600.
            return toEnumType(value) != UNDEFINED && (value & 0xFF00) == 0x3400;
        }

        /** Command responses are 0x36xx. */
        public static boolean isCommandResponseTag(int value) {
            // For example 0x3603 gives true, while 0x3403 fails the mask and the unlisted 0x3605
            // fails the lookup.
            return toEnumType(value) != UNDEFINED && (value & 0xFF00) == 0x3600;
        }
    }

    /**
     * Tags used inside authenticator commands and their replies: mostly 0x28xx, with
     * USERNAME_AND_KEYHANDLE and AUTHENTICATOR_INFO in 0x38xx.
     */
    public enum AuthCmdTag {
        UNDEFINED(-1),
        TAG_KEYHANDLE(0x2801),
        TAG_USERNAME_AND_KEYHANDLE(0x3802),
        TAG_USERVERIFY_TOKEN(0x2803),
        TAG_APPID(0x2804),
        TAG_KEYHANDLE_ACCESS_TOKEN(0x2805),
        TAG_USERNAME(0x2806),
        TAG_ATTESTATION_TYPE(0x2807),
        TAG_STATUS_CODE(0x2808),
        TAG_AUTHENTICATOR_METADATA(0x2809),
        TAG_ASSERTION_SCHEME(0x280A),
        TAG_TC_DISPLAY_PNG_CHARACTERISTICS(0x280B),
        TAG_TC_DISPLAY_CONTENT_TYPE(0x280C),
        TAG_AUTHENTICATOR_INDEX(0x280D),
        TAG_API_VERSION(0x280E),
        TAG_AUTHENTICATOR_ASSERTION(0x280F),
        TAG_TRANSACTION_CONTENT(0x2810),
        TAG_AUTHENTICATOR_INFO(0x3811),
        TAG_SUPPORTED_EXTENSION_ID(0x2812);

        private final int value;

        AuthCmdTag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code, such as 0x2811, gives UNDEFINED.
         */
        public static AuthCmdTag toEnumType(int value) {
            for (AuthCmdTag tag : values()) {
                if (tag.value == value) {
                    return tag;
                }
            }
            return UNDEFINED;
        }
    }

    /**
     * Signing algorithm codes 0x01 to 0x06, each a curve or RSA-PSS scheme paired with a RAW or a
     * DER signature encoding.
     */
    public enum AuthenticationAlgorithm {
        UNDEFINED(-1),
        UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW(0x01),
        UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER(0x02),
        UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW(0x03),
        UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER(0x04),
        UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW(0x05),
        UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER(0x06);

        private final int value;

        AuthenticationAlgorithm(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static AuthenticationAlgorithm toEnumType(int value) {
            for (AuthenticationAlgorithm algorithm : values()) {
                if (algorithm.value == value) {
                    return algorithm;
                }
            }
            return UNDEFINED;
        }

        /**
         * The digest the algorithm signs with ("SHA-256" for every code here), null otherwise.
         */
        public static String getHashAlgorithm(AuthenticationAlgorithm algorithm) {
            // UNDEFINED reaches default and gives null; a null argument throws
            // NullPointerException, since the switch dereferences the enum.
            switch (algorithm) {
                case UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW:
                case UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER:
                case UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW:
                case UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER:
                case UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW:
                case UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER:
                    return "SHA-256";
                default:
                    return null;
            }
        }
    }

    /**
     * Key format codes 0x100 to 0x103; NONE holds 0 and serves as the fallback, so this enum has
     * no UNDEFINED.
     */
    public enum PubKeyRepresentationFormat {
        NONE(0),
        UAF_ALG_KEY_ECC_X962_RAW(0x100),
        UAF_ALG_KEY_ECC_X962_DER(0x101),
        UAF_ALG_KEY_RSA_2048_PSS_RAW(0x102),
        UAF_ALG_KEY_RSA_2048_PSS_DER(0x103);

        private final int value;

        PubKeyRepresentationFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PubKeyRepresentationFormat toEnumType(int value) {
            for (PubKeyRepresentationFormat format : values()) {
                if (format.value == value) {
                    return format;
                }
            }
            // An unknown code such as 0x104 reads as NONE, the same as a code of 0.
            return NONE;
        }
    }
}
