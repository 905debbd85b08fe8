/*
 * Dough option whose value is added to the menu price.
 */
package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep

@Keep
data class DominoDoughType(
    val value: Long = 0L,
    val name: String,
    val code: String
) {
    /**
     * Returns only the name, so anything that renders this via toString shows just the name.
     */
    override fun toString(): String {
        return name
    }
}
