/*
 * Lists the light colors that a mode code can name, each with its code and one or more hex colors;
 * the entries from RAINBOW on carry two to four hexes. Light resolves mode strings through
 * findByCode.
 */
package com.skt.nugumobilebase.nugusdk.data.context.light

/**
 * displayName and gradientStops are plain constructor parameters, not properties, so only
 * colorCode and hexColors can be read from an entry.
 */
enum class LightColor(
    val colorCode: String,
    displayName: String,
    val hexColors: Array<String>,
    gradientStops: FloatArray? = null
) {
    WHITE("COLOR_WHITE", "흰색", arrayOf("#ffffff")),
    NATURALWHITE("COLOR_NATURALWHITE", "내츄럴 화이트", arrayOf("#fcf6c8")),
    WARMWHITE("COLOR_WARMWHITE", "웜화이트", arrayOf("#f4d995")),
    CORAL("COLOR_CORAL", "코랄색", arrayOf("#ff6666")),
    PINK("COLOR_PINK", "분홍색", arrayOf("#ffa9d4")),
    ORANGE("COLOR_ORANGE", "주황색", arrayOf("#f8a152")),
    YELLOW("COLOR_YELLOW", "노란색", arrayOf("#fde166")),
    LIME("COLOR_LIME", "라임색", arrayOf("#acfa7f")),
    MINT("COLOR_MINT", "민트색", arrayOf("#03dd99")),
    SKY("COLOR_SKY", "하늘색", arrayOf("#80d2ee")),
    BLUE("COLOR_BLUE", "파란색", arrayOf("#3988e5")),
    /**
     * VIOLET's code is "COLOR_PURPLE", so findByCode("COLOR_PURPLE") returns VIOLET and
     * "COLOR_VIOLET" matches nothing.
     */
    VIOLET("COLOR_PURPLE", "보라색", arrayOf("#7a62c4")),
    WINE("COLOR_WINE", "와인색", arrayOf("#e02b9f")),
    JOYFUL("COLOR_JOYFUL", "명랑한 색", arrayOf("#ffb076")),
    COZY("COLOR_COZY", "편안한 색", arrayOf("#94e99b")),
    SWEET("COLOR_SWEET", "달콤한 색", arrayOf("#e89cc7")),
    CALM("COLOR_CALM", "차분한 색", arrayOf("#8c91f3")),
    NURSING("COLOR_NURSING", "수유등", arrayOf("#fdf8d4")),
    SLEEP("COLOR_SLEEP", "취침등", arrayOf("#f6d9a8")),
    READING("COLOR_READING", "독서등", arrayOf("#f6e0a8")),
    MY_COLOR("MY_COLOR", "사용자 지정색", arrayOf("#ffffff")),

    // 그라디언트
    RAINBOW(
        "COLOR_RAINBOW",
        "무지개",
        arrayOf("#39b1e2", "#71df96", "#ffe687", "#f5855a"),
        floatArrayOf(0f, 0.37f, 0.66f, 1f)
    ),
    AURORA(
        "COLOR_AURORA",
        "오로라",
        arrayOf("#63cad1", "#82e7d6", "#87d5ff"),
        floatArrayOf(0f, 0.47f, 0f)
    ),
    BONFIRE("COLOR_BONFIRE", "모닥불", arrayOf("#ffa662", "#df582f"), null),
    PARTYLIGHT(
        "COLOR_PARTYLIGHT",
        "사이키",
        arrayOf("#eaa0f9", "#f574fa", "#685be5", "#f13b95"),
        floatArrayOf(0f, 0.32f, 0.7f, 1f)
    );

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose colorCode equals code; a
         * null or unknown code yields null.
         */
        fun findByCode(code: String?): LightColor? {
            return values().find { it.colorCode == code }
        }
    }
}
