/*
 * Groups DominoMyMenu entries under an id and type code; every field may be null.
 */
package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep

@Keep
data class DominoMyMenuList(
        val myMenuId: String? = null,
        val myMenuList: List<DominoMyMenu>? = null,
        val myMenuTypeCode: String? = null
)
