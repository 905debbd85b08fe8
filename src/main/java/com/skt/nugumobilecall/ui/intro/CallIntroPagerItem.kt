/*
 * One intro page: background and text-image drawables plus that image's description string.
 */
package com.skt.nugumobilecall.ui.intro

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CallIntroPagerItem(
    @DrawableRes val background: Int,
    @DrawableRes val textImage: Int,
    @StringRes val textImageDescription: Int
)
