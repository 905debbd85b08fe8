/*
 * Describes both row kinds of the theme gallery, each pairing a holder factory with a generated
 * view type. Both adapters return values() from createCreators, so each registers both kinds.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.adapter

import com.skt.aladdin.ui.setting.device.theme.gallery.holder.BucketViewHolder
import com.skt.aladdin.ui.setting.device.theme.gallery.holder.ThemeGalleryViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * enum
 * itemAdapter 오브젝트 id 를 enum 으로 보존.
 */
enum class ThemeGalleryViewType(private val holderFactory: ViewHolderFactory, private val spanSize: Int = ItemKinds.IdGenerator.next()): ItemKinds {
    /**
     * The default for spanSize is evaluated separately for each entry, so each entry takes its own
     * id from ItemKinds.IdGenerator, and viewType returns that id.
     */
    THEME_GALLERY(ThemeGalleryViewHolder.ThemeGalleryViewHolderFactory()),
    THEME_GALLERY_BUCKET(BucketViewHolder.BucketViewHolderFactory());

    override val viewType: Int get() = spanSize
    override val viewFactory: ViewHolderFactory get() = holderFactory

}
