/*
 * Numbers the audiobook list screens. Codes 0 to 5 are consecutive, while the detail and category
 * tab list types sit apart at 98 and 99.
 */
package com.skt.aladdin.ui.audiobook.pager

enum class AudioBookListType(val code: Int) {
    AUDIO_MAIN(0),
    AUDIO_POD(1),
    AUDIO_RECENT(2),
    AUDIO_LIKE(3),
    CATEGORY_LIST(4),
    CATEGORY_GRID(5),
    AUDIO_BOOK_DETAIL(98),
    CATEGORY_TAB_LIST(99),
    ;


    companion object {
        /**
         * Maps a code back to its constant. Any other value, such as 6 or 97, throws
         * IndexOutOfBoundsException.
         */
        fun fromCode(typeNum: Int) : AudioBookListType {
            return when(typeNum) {
                AUDIO_MAIN.code -> AUDIO_MAIN
                AUDIO_POD.code -> AUDIO_POD
                AUDIO_RECENT.code -> AUDIO_RECENT
                AUDIO_LIKE.code -> AUDIO_LIKE
                CATEGORY_LIST.code -> CATEGORY_LIST
                CATEGORY_GRID.code -> CATEGORY_GRID

                AUDIO_BOOK_DETAIL.code -> AUDIO_BOOK_DETAIL
                CATEGORY_TAB_LIST.code -> CATEGORY_TAB_LIST
                else -> throw IndexOutOfBoundsException("$typeNum is not supported type")
            }
        }


    }
}
