/*
 * Holds a store name and visibility, defaulting to null and false.
 */
package com.skt.aladdin.ui.services.food.model

data class FoodStore(
    val isVisible: Boolean = false,
    val storeName: String? = null
)
