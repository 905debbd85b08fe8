/*
 * Immutable AppCard that needs a body and imageUrl; unlike the other cards here, the header is
 * optional and deleteAfterReading is never null.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class ImageTextButton1AppCard(
    val durationSec: Long?,
    val header: String?,
    val body: String,
    val footer: String?,
    val imageUrl: String,
    val buttonUrl: String?,
    val link: String?,
    val deleteAfterReading: Boolean,
    val firstIssuedTime: String?
) : AppCard()
