/*
 * One menu category and its services. Every field is nullable and defaults to null, so any of them
 * may be absent.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class MenuCategory(
    val categoryId: String? = null,
    val categoryOrder: Int? = null,
    val categoryTitle: String? = null,
    val categoryType: String? = null,
    val services: List<MenuService>? = null
) {

    @ServerQualifier
    enum class CategoryType {
        SERVICE, THEME
    }
}
