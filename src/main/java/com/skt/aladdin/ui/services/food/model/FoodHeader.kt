/*
 * Holds an optional header message and url, both defaulting to null.
 */
package com.skt.aladdin.ui.services.food.model

data class FoodHeader(
    val message: String? = null,
    val url: String? = null
)
