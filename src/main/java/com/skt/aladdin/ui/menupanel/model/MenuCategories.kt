/*
 * Pairs the required category list with an optional serviceData list.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuCategories(
    val categories: List<MenuCategory>,
    val serviceData: List<ServiceData>?
)
