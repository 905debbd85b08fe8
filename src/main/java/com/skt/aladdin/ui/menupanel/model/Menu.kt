/*
 * Top-level menu payload: required service categories, plus optional plays and favorites.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class Menu(
    val service: MenuCategories,
    val plays: List<MenuPlayCategory>? = null,
    val favoriteMenus: List<MenuFavorite>? = null
)
