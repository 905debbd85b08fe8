/*
 * One number in a profile's number list, flagged as active and as primary.
 */
package com.skt.nugumobilecall.profile.domain.model

import androidx.annotation.Keep

@Keep
data class ProfileMdn(
    val activation: Boolean,
    val mdn: String?,
    val primary: Boolean,
    val type: String?
)
