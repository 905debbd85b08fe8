/*
 * Groups play items under one category's id, order value and name.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuPlayCategory(
    val id: Int,
    val order: Int,
    val name: String,
    val plays: List<MenuPlayItem>
)
