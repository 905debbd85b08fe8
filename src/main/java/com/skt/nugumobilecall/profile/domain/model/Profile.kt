/*
 * Holds a user's profile as returned by the profile endpoints, with an optional list of numbers as
 * ProfileMdn entries and an optional ProfileType.
 */
package com.skt.nugumobilecall.profile.domain.model

import androidx.annotation.Keep

@Keep
data class Profile(
    val activation: Boolean,
    val agreement: Boolean,
    val appTypeCode: String?,
    val appUUID: String?,
    val block: Boolean,
    val callPlus: Boolean?,
    val hasMdn: Boolean?,
    val id: String?,
    val invited: Boolean?,
    val mdn: String?,
    val mdns: List<ProfileMdn>?,
    val nickname: String,
    val oemId: String?,
    val originalMdn: String?,
    val profile: String?,
    val recentActivated: Boolean?,
    val requiredNicknameChange: Boolean?,
    val type: ProfileType?,
    val uri: String?,
    val userId: String?
)
