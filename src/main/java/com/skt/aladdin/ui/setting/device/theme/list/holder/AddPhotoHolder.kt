/*
 * Shows the add-photo tile in the theme list. The factory inflates the tile and builds the holder.
 * Each tap on the tile is pushed into the shared holder subject as a position. Binding a device
 * theme sizes the tile's frame to that theme's scale.
 */
package com.skt.aladdin.ui.setting.device.theme.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.image.cache.process.ThemeConfig
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AddPhotoHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder(itemView) {
    /**
     * Inflates with attachToRoot false, so the RecyclerView attaches the view later, and gives the
     * caller's subject to the new holder.
     */
    class Factory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): AddPhotoHolder {
            val view = inflater.inflate(R.layout.holder_theme_add_photo, parent, false)
            return AddPhotoHolder(view, holderSubject)
        }
    }

    /**
     * Set only when bind receives a DeviceTheme. Because it is lateinit, reading it before that
     * throws.
     */
    private lateinit var themeInfo: ThemeConfig.DeviceTheme

    /**
     * The position is read as each click arrives, so it follows moves in the list. It is
     * NO_POSITION (-1) if the holder is not laid out.
     */
    init {
        // A click on the whole item is reported with this holder's position only.
        itemView.clicks().map { ViewHolderData(holderPosition = adapterPosition) }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data of any other type is ignored and leaves a recycled view's old ratio in place.
        when (val data = item.data) {
            is ThemeConfig.DeviceTheme -> {
                themeInfo = data
                itemView.findViewById<AspectRatioFrameLayout>(ViewIds.flThemeAddPhoto).apply {
                    // With a scale of 1.5 and 300 pixels of width, the frame's default fit mode
                    // gives a 300 by 200 area.
                    setAspectRatio(themeInfo.scale)
                }
            }
        }
    }
}
