/*
 * Size option with a name, a code and a value that defaults to 0.
 */
package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep

@Keep
data class DominoSizeType(
        val value: Long = 0,
        val name: String,
        val code: String
) {
    /**
     * Only name is returned, so text built from this object shows just the size name.
     */
    override fun toString(): String = name
}
