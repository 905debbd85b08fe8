/*
 * Message card whose four text fields are all nullable and filled from content.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class MessageAppCard(
    val header: String?,
    val body: String?,
    val button: String?,
    val link: String?
) : AppCard()
