/*
 * Bundles account and simple settings, each nullable and defaulting to null.
 */
package com.skt.aladdin.model.network.setting.detail

import androidx.annotation.Keep

/**
 * Keeps this class and its members from shrinker removal or renaming.
 */
@Keep
data class UserSetting (
    val accountSetting: UserAccountSetting? = null,
    val simpleSetting: UserSimpleSetting? = null,
)
