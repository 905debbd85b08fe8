/*
 * Holds an optional header message and link, plus a force-click flag defaulting to false.
 */
package com.skt.aladdin.ui.services.shopping.model

data class ShoppingHeader(
    val message: String? = null,
    val url: String? = null,
    val isForceClick: Boolean = false
)
