/*
 * Names the common error and placeholder drawables in three sizes, each with and without border,
 * each carrying its drawable resource id.
 */
package com.skt.nugumobilebase.ui2

import com.skt.nugumobilebase.DrawableRes

enum class CommonImageStyle(
    override val resId: Int
) : ImageStyle {
    COMMON_SMALL(DrawableRes.commonSmall),
    COMMON_MEDIUM(DrawableRes.commonMedium),
    COMMON_LARGE(DrawableRes.commonLarge),
    COMMON_BORDERLESS_SMALL(DrawableRes.commonBorderlessSmall),
    COMMON_BORDERLESS_MEDIUM(DrawableRes.commonBorderlessMedium),
    COMMON_BORDERLESS_LARGE(DrawableRes.commonBorderlessLarge),
}
