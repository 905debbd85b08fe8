/*
 * Names the two podcast home tabs and maps a tab position back to one of them.
 */
package com.skt.aladdin.ui.podcast.home

enum class HomeTabType(index: Int) {
    MAIN(0), SUBSCRIBED(1);

    companion object Factory {

        /**
         * Matches on ordinal, so 0 gives MAIN, 1 gives SUBSCRIBED, and anything else throws.
         */
        fun fromIndex(index: Int): HomeTabType {
            return when(index) {
                MAIN.ordinal -> MAIN
                SUBSCRIBED.ordinal -> SUBSCRIBED
                else -> {
                    throw IndexOutOfBoundsException("$index is not supported type")
                }
            }

        }
    }
}
