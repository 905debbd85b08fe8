/*
 * Lists the three row kinds of the theme list. Each kind carries the view holder factory that
 * builds its row.
 */
package com.skt.aladdin.ui.setting.device.theme.list.callback

import com.skt.aladdin.ui.setting.device.theme.list.holder.AddPhotoHolder
import com.skt.aladdin.ui.setting.device.theme.list.holder.InformationHolder
import com.skt.aladdin.ui.setting.device.theme.list.holder.PhotoHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * If no value is given, each constant takes its viewType from ItemKinds.IdGenerator.next() when
 * the enum is initialised.
 */
enum class ThemeListItem(private val itemFactory: ViewHolderFactory, override val viewType: Int= ItemKinds.IdGenerator.next()) :ItemKinds{
    THEME_LIST_PHOTO(PhotoHolder.Factory()),
    THEME_LIST_ADD_PHOTO(AddPhotoHolder.Factory()),
    THEME_LIST_INFORMATION(InformationHolder.Factory());

    override val viewFactory: ViewHolderFactory get() = itemFactory
}
