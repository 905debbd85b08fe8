/*
 * Wraps a nullable list of menus, which is null when not supplied.
 */
package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep

@Keep
data class DominoMenuList( val dominoMenuList: List<DominoMenu>? = null)
