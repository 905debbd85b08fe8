/*
 * Renders one favourite-service slot in the menu panel, either as an empty placeholder or as a
 * real service with its image and name. The factory inflates the layout. The constructor registers
 * a click hook that reads the currently bound favourite lazily, and bind stores that favourite
 * before updating the views. Because holders are reused, the stored field is what a later tap
 * reports.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class FavoriteServiceViewHolder internal constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    /**
     * This is set only by bind and read through the click supplier, so a tap handled before the
     * first successful bind would hit this uninitialized lateinit field and throw.
     */
    private lateinit var menuFavorite: MenuFavorite

    override fun bind(item: Item<*>) {
        val favorite = item.data as? MenuFavorite
        // Data that is not a favourite leaves both the field and the views as they were after the
        // previous bind.
        if (favorite == null) return
        menuFavorite = favorite
        // A dummy entry shows the empty icon with the add description and clears the title, so a
        // recycled holder does not keep an earlier service name.
        if (menuFavorite.isDummy()) {
            itemView.findViewById<ImageView>(ViewIds.ivFavorite).setImageData(R.drawable.icon_menu_favorite_empty)
            itemView.findViewById<ImageView>(ViewIds.ivFavorite).contentDescription =getString(R.string.content_description_service_add)
            itemView.findViewById<TextView>(ViewIds.tvFavoriteTitle).text =""
        } else {
            // If the image fails to load, the common borderless small style is shown instead.
            itemView.findViewById<ImageView>(ViewIds.ivFavorite).setImageData(
                menuFavorite.imageUrl,
                errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL
            )
            itemView.findViewById<ImageView>(ViewIds.ivFavorite).contentDescription =getString(R.string.content_description_service_card)
            itemView.findViewById<TextView>(ViewIds.tvFavoriteTitle).text =menuFavorite.name
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView: View =
                inflater.inflate(R.layout.holder_menu_favorite_service, parent, false)
            return FavoriteServiceViewHolder(itemView, holderSubject)
        }
    }

    init {
        // Passing a lambda rather than the value defers reading menuFavorite, which is still
        // uninitialized while the constructor runs.
        itemView.bindTo(holderSubject, { menuFavorite })
    }
}
