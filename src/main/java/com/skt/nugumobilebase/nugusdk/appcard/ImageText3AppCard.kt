/*
 * Immutable AppCard that needs a header and imageUrl; every other field, including the duration,
 * may be null.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class ImageText3AppCard(
    val durationSec: Long?,
    val header: String,
    val imageUrl: String,
    val align: String?,
    val link: String?,
    val deleteAfterReading: Boolean?,
    val firstIssuedTime: String?
) : AppCard()
