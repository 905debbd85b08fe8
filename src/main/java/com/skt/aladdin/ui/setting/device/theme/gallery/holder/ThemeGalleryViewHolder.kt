/*
 * Binds one gallery image row: the thumbnail, a selected layer with its order number, and an
 * overlay for images that cannot be picked. Clicks on the row and on its edit icon are each mapped
 * to a ViewHolderData carrying the position, view type and current ImageParameter. These are
 * pushed into the PublishSubject shared through the factory. ImageParameter is the per-row state
 * that the adapter builds, flips in setAllSelected and replaces in updateImageInfo.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.nugumobilebase.ui2.ImageScale
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ThemeGalleryViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Assigned on every bind. The click mappings read it when a click arrives, so they send the
     * parameter of the item currently shown.
     */
    private lateinit var imageInfoParam: ImageParameter

    init {
        // Row clicks carry no view id, while edit clicks carry R.id.ivThemeGalleryEdit, which lets
        // a subscriber tell the two apart.
        itemView.singleClick().map {
            ViewHolderData(adapterPosition, itemViewType, holderData = imageInfoParam)
        }.subscribe(holderSubject)

        itemView.findViewById<ImageView>(ViewIds.ivThemeGalleryEdit).singleClick().map {
            ViewHolderData(adapterPosition, itemViewType, R.id.ivThemeGalleryEdit, imageInfoParam)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? ImageParameter)?.let { param ->
            imageInfoParam = param

            param.imageInfo.let { imageInfo ->
                itemView.findViewById<ImageView>(ViewIds.ivThemeGallery).run {
                    // Reset on every bind because holders are reused; otherwise the black
                    // background set by the load callback below would carry over to the next item.
                    setBackgroundResource(R.color.windowBackground)
                }

                itemView.findViewById<View>(ViewIds.vThemeGalleryNotUsable).run {
                    // Example: with isNotUsable true, an unselected image shows the overlay while
                    // a selected one hides it, so chosen images stay visible when all items are
                    // flagged.
                    visibility = if (param.isNotUsable && !imageInfo.isSelected) { View.VISIBLE } else { View.GONE }
                }

                itemView.findViewById<RelativeLayout>(ViewIds.layerThemeGallerySelected).run {
                    visibility = if (imageInfo.isSelected) { View.VISIBLE } else { View.GONE }
                }

                itemView.findViewById<TextView>(ViewIds.tvThemeGalleryNumber).run {
                    imageInfo.selectedNumber.takeIf { it > 0 }.also { text = it.toString() }
                }

                itemView.findViewById<ImageView>(ViewIds.ivThemeGallery).run {
                    // Requests a square thumbnail with thumbnailSize on both sides. The first
                    // callback swaps the background to colorPrimaryBlack and returns false; the
                    // second does nothing.
                    setImageData(
                        data = imageInfo.path,
                        strategy = ImageScale.NONE,
                        size = Pair(imageInfo.thumbnailSize, imageInfo.thumbnailSize),
                        listener = Pair({
                            itemView.findViewById<ImageView>(ViewIds.ivThemeGallery).run { setBackgroundResource(R.color.colorPrimaryBlack) }
                            false
                        }, { _ -> })
                    )
                }
            }
        }
    }

    class ThemeGalleryViewHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>)
        : ThemeGalleryViewHolder = ThemeGalleryViewHolder(
            inflater.inflate(R.layout.holder_theme_gallery, parent, false), holderSubject
        )
    }

    /**
     * isNotUsable is a var so the adapter can change it in place; imageInfo is a val and is
     * replaced through copy.
     */
    data class ImageParameter(var isNotUsable: Boolean, val imageInfo: ImageInfo) {
        override fun toString(): String = "Parameter(isNotUsable=$isNotUsable, imageInfo=$imageInfo)"
    }
}
