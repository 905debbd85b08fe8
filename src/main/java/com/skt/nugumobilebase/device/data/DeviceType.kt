/*
 * Maps device type code strings to enum constants. A null or unknown code gives null from
 * fromDeviceTypeCode, or NU100 through fromDeviceTypeCodeOrDefault. normalizeDeviceTypeCode folds
 * variant codes onto one representative code per family. sortByDeviceType orders features by the
 * position of their constant in this enum, so the declaration order below decides sort order.
 */
package com.skt.nugumobilebase.device.data

/**
 * Every deviceTypeCode below is distinct, so a lookup by code matches at most one constant.
 */
enum class DeviceType(val deviceTypeCode: String) {
    NU100("DVC_SPK"),
    NU200("DVC_SPK_NU200"),
    NU110("DVC_SPK_NU110"),
    NU300("DVC_SPK_NU300"),

    STB("DVC_BTV_STB"),

    // for normalizing deviceTypeCode using below deviceTypeCode list
    STB2_INNOPIA("DVC_BTV_STB2_INNOPIA"),
    STB2_INTEK("DVC_BTV_STB2_INTEK"),
    STB2_MAX("BTV_AI_MAX_FOXCONN"),

    UHD_STB("DVC_UHD1_HUMAX_AND"),

    // for normalizing deviceTypeCode using below deviceTypeCode list
    UHD_STB2("DVC_UHD2_KAON_AND"),
    UHD_STB3("DVC_UHD3_KAON_AND"),
    UHD_STB4("DVC_UHD4_FOXCONN_AND"),

    ANDROID_STB1("DVC_ATV_KAON_AND"),

    // for normalizing deviceTypeCode using below deviceTypeCode list
    ANDROID_STB2("DVC_ATV_ARRIS_AND"),
    ANDROID_STB3("DVC_ATV_FOXCONN_AND"),
    ANDROID_STB4("BTV_ATV_INTEK"),
    ANDROID_STB5("BTV_ATV_MINI_INNOPIA"),

    ALBERT("DVC_COBOT_LNX"),

    TMAP_ANDROID ("DVC_APP_TMAP_ANDROID"),
    // for normalizing deviceTypeCode using below deviceTypeCode list
    TMAP_IOS("DVC_APP_TMAP_IOS"),

    TMAP_JLR_ANDROID("DVC_TMAP_JLR2019_AND"),
    TMAP_JLR_IOS("DVC_TMAP_JLR2019_IOS"),

    TMAP_RSM_NAVIBOX("DVC_TMAP_NAVIBOX_AND"),

    // for AUTO !!
    AUTO_VOLVO_KRICUP_ANDROID("AUTO_VOLVO_KRICUP_ANDROID"),
    AUTO_VOLVO1("AUTO_VOLVO_KRICUP_S90L"),
    AUTO_VOLVO2("AUTO_VOLVO_KRICUP_V90CC"),
    AUTO_VOLVO3("AUTO_VOLVO_KRICUP_XC40"),
    AUTO_VOLVO4("AUTO_VOLVO_KRICUP_XC60"),
    AUTO_VOLVO5("AUTO_VOLVO_KRICUP_PS2"),
    // for AUTO !!

    APP_ANDROID("DVC_APP_NUGU_ANDROID"),
    APP_IOS("DVC_APP_NUGU_IOS"),

    NUGU_CHIPS("DVC_NUGU_FRIENDS_AND"),

    APP_NUGU_AGENT("APP_NUGU_AGENT");


    companion object {
        private val stbDeviceTypeCode = STB.deviceTypeCode
        private val volvoDeviceTypeCode = AUTO_VOLVO_KRICUP_ANDROID.deviceTypeCode

        fun getStbDeviceTypeCode() = stbDeviceTypeCode
        fun getVolvoDeviceTypeCode() = volvoDeviceTypeCode

        /**
         * Scans values() in declaration order and compares codes exactly, so case matters. A null
         * argument matches nothing, because no constant has a null code, and gives null.
         */
        fun fromDeviceTypeCode(deviceTypeCode: String?): DeviceType? {
            values().forEach {
                if (it.deviceTypeCode == deviceTypeCode) {
                    return it
                }
            }

            return null
        }

        /**
         * For example, "DVC_UNKNOWN" or null resolves to NU100.
         */
        fun fromDeviceTypeCodeOrDefault(deviceTypeCode: String?): DeviceType {
            return fromDeviceTypeCode(deviceTypeCode) ?: NU100
        }

        fun fromDeviceFeature(feature: DeviceFeature?): DeviceType? {
            return fromDeviceTypeCode(feature?.deviceTypeCode)
        }

        /**
         * Known variants map to their family's base code; for example, "DVC_UHD3_KAON_AND" becomes
         * "DVC_UHD1_HUMAX_AND". Any other string, or null, is returned unchanged.
         */
        fun normalizeDeviceTypeCode(deviceTypeCode: String?): String? {
            return when (deviceTypeCode) {
                STB2_INNOPIA.deviceTypeCode, STB2_INTEK.deviceTypeCode, STB2_MAX.deviceTypeCode -> STB.deviceTypeCode
                UHD_STB2.deviceTypeCode, UHD_STB3.deviceTypeCode, UHD_STB4.deviceTypeCode -> UHD_STB.deviceTypeCode
                ANDROID_STB2.deviceTypeCode, ANDROID_STB3.deviceTypeCode, ANDROID_STB4.deviceTypeCode, ANDROID_STB5.deviceTypeCode -> ANDROID_STB1.deviceTypeCode
                TMAP_IOS.deviceTypeCode -> TMAP_ANDROID.deviceTypeCode

                else -> deviceTypeCode
            }
        }

        /**
         * Builds a new DeviceFeature on each call. Its code "DVC_TMAP_FOR_CAR_AND" has no constant
         * here, so fromDeviceFeature returns null for it and sorting places it as if it were
         * NU100.
         */
        fun getTmapForCarFeature(): DeviceFeature = DeviceFeature.create(
            "app.tmap.for.car.android",
            "DVC_TMAP_FOR_CAR_AND",
            "T map for Car",
            true,
            appDevice = true
        )

        /**
         * Unlike fromDeviceTypeCode, this check and the one below ignore case.
         */
        fun isVolvoDeviceTypeCode(deviceTypeCode: String) = deviceTypeCode.equals(getVolvoDeviceTypeCode(), true)

        fun isTmapForCarDeviceTypeCode(deviceTypeCode: String) =
            deviceTypeCode.equals("DVC_TMAP_FOR_CAR_AND", true)

        /**
         * Sorts the passed list in place and returns that same instance. sortWith is stable, so
         * features that resolve to the same constant keep their relative order.
         */
        fun sortByDeviceType(list: MutableList<DeviceFeature>): MutableList<DeviceFeature> {
            list.sortWith(DeviceTypeComparator)

            return list
        }

        private object DeviceTypeComparator : Comparator<DeviceFeature> {
            // DeviceType Enum의 index 순서있음.
            override fun compare(o1: DeviceFeature, o2: DeviceFeature): Int {
                // Unknown codes count as NU100, ordinal 0, so they sort first. Because ordinals
                // are small and non-negative, the subtraction cannot overflow. For example, NU200
                // (1) against STB (4) gives -3, so NU200 comes first.
                val o1Type = fromDeviceTypeCodeOrDefault(o1.deviceTypeCode).ordinal
                val o2Type = fromDeviceTypeCodeOrDefault(o2.deviceTypeCode).ordinal
                return o1Type - o2Type
            }
        }
    }
}
