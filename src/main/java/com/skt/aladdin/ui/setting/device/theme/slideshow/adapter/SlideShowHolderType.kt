/*
 * Defines the single row kind of the slide-show time list and how its holder is built.
 */
package com.skt.aladdin.ui.setting.device.theme.slideshow.adapter

import com.skt.aladdin.ui.setting.device.theme.slideshow.viewholder.SlideShowTimeHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * viewType defaults to the next id from ItemKinds.IdGenerator, taken once per constant.
 */
enum class SlideShowHolderType(
        override val viewFactory: ViewHolderFactory,
        override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    THEME_SLIDE_SHOW(SlideShowTimeHolder.SlideShowTimeHolderFactory()),
}
