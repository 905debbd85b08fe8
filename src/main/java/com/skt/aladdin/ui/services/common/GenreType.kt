/*
 * KPOP and POP genres, where value equals each constant's name.
 */
package com.skt.aladdin.ui.services.common

enum class GenreType(val value: String) {
    KPOP("KPOP"),
    POP("POP")
}
