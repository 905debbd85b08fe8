/*
 * Fixed list of mood light options that the settings screens map to and from a stored mode string.
 * fromValue matches on value, and displayName returns that same value.
 */
package com.skt.aladdin.ui.moodlight.settings

/**
 * A mood light colour, mood or effect as the screens offer it. [value] is the mode the app keeps
 * and compares with the light's reported mode: the light's own mode name, except the two whites
 * (NATURALWHITE, WARMWHITE, which the light reports as NATURAL_WHITE, WARM_WHITE). [text] is the
 * option's label.
 */
enum class DetailItem(val value: String, val text: String) {
    NOT_SELECTED("", ""),
    MY_COLOR("MY_COLOR", "My colour"),
    WHITE("WHITE", "White"),
    NATURALWHITE("NATURALWHITE", "Natural white"),
    WARMWHITE("WARMWHITE", "Warm white"),
    PINK("PINK", "Pink"),
    ORANGE("ORANGE", "Orange"),
    YELLOW("YELLOW", "Yellow"),
    BLUE("BLUE", "Blue"),
    /**
     * The constant name differs from its value: VIOLET is stored and matched as PURPLE, so
     * fromValue("PURPLE") returns VIOLET.
     */
    VIOLET("PURPLE", "Violet"),
    CORAL("CORAL", "Coral"),
    LIME("LIME", "Lime"),
    MINT("MINT", "Mint"),
    SKY("SKY", "Sky"),
    WINE("WINE", "Wine"),
    CALM("CALM", "Calm"),
    COZY("COZY", "Cozy"),
    JOYFUL("JOYFUL", "Joyful"),
    SWEET("SWEET", "Sweet"),
    BONFIRE("BONFIRE", "Bonfire"),
    READING("READING", "Reading"),
    SLEEP("SLEEP", "Sleep"),
    NURSING("NURSING", "Nursing"),
    SUNRISE("SUNRISE", "Sunrise"),
    /**
     * Lookups find these constants by their value, so fromValue("AURORA") returns F.
     */
    E("RAINBOW", "Rainbow"),
    F("AURORA", "Aurora"),
    H("PARTYLIGHT", "Party light");

    /** The mode as the screens pass it on (the light's mode name, whites without the underscore). */
    fun displayName(): String = value

    companion object {
        /** The item whose [value] is [value], or null when none is. */
        fun fromValue(value: String?): DetailItem? = values().firstOrNull { it.value == value }
    }
}
