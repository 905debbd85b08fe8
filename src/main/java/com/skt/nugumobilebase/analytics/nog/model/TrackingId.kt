package com.skt.nugumobilebase.analytics.nog.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Identifies a push for the log server: its content type, its content and the device it was sent to.
 */
@Parcelize
data class TrackingId(
    val contentType: String?,
    val pushContent: String?,
    val deviceId: String
) : Parcelable
