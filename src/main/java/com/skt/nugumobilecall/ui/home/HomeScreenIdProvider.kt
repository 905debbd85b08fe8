/*
 * Singleton ImageStyle whose resId getter returns the home screen drawable ID.
 */
package com.skt.nugumobilecall.ui.home

import com.skt.nugumobilebase.ui2.ImageStyle
import com.skt.nugumobilecall.DrawableIds

object HomeScreenIdProvider: ImageStyle{
    override val resId: Int
        get() = DrawableIds.HOME_SCREEN
}
