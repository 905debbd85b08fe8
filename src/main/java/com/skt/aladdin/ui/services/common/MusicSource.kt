/*
 * Music providers, each mapped to its source string; note that FLO maps to musicmate.
 */
package com.skt.aladdin.ui.services.common

enum class MusicSource(val value: String) {
    MELON("melon"),
    FLO("musicmate"),
    BUGS("bugs"),
    ASMR("asmr"),
    SELF("self")
}
