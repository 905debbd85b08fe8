/*
 * Immutable AppCard with a required body and imageUrl and a single optional button string.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class ImageTextButton3AppCard(
    val durationSec: Long?,
    val header: String?,
    val body: String,
    val footer: String?,
    val imageUrl: String,
    val button: String?,
    val link: String?,
    val deleteAfterReading: Boolean?,
    val firstIssuedTime: String?
) : AppCard()
