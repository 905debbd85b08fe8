/*
 * Immutable AppCard that needs a header, body and imageUrl; the footer, alignment, link and timing
 * fields may be null.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class ImageText4AppCard(
    val durationSec: Long?,
    val header: String,
    val body: String,
    val footer: String?,
    val imageUrl: String,
    val align: String?,
    val link: String?,
    val deleteAfterReading: Boolean?,
    val firstIssuedTime: String?
) : AppCard()
