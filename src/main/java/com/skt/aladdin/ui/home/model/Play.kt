/*
 * One home-screen service entry; every field is nullable and defaults to null, so absent values
 * stay null.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class Play(
        val newPlay: Boolean? = null,
        val categoryName: String? = null,
        val companyName: String? = null,
        val deepLinkUrl: String? = null,
        val imageUrl: String? = null,
        val serviceName: String? = null
)
