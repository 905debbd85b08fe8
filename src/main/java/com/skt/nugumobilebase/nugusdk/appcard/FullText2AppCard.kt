/*
 * Text card with its own id, required body, optional footer, link and duration.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class FullText2AppCard(
    val cardId: String,
    val durationSec: Long?,
    val body: String,
    val footer: String?,
    val link: String?,
    val deleteAfterReader: Boolean?,
    val firstIssuedTime: String?
): AppCard()
