/*
 * Image-and-text card: required body and imageUrl, optional header, footer, link and duration;
 * align is a plain String.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class ImageText1AppCard(
    val durationSec: Long?,
    val header: String?,
    val body: String,
    val footer: String?,
    val imageUrl: String,
    val align: String?,
    val link: String?,
    val deleteAfterReading: Boolean?,
    val firstIssuedTime: String?
): AppCard()
