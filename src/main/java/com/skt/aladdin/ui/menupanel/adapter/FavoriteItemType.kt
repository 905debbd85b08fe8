/*
 * Lists the row kinds of the favorites picker and pairs each with the factory that builds its view
 * holder. Headers and dividers use plain layouts, CATEGORY uses CategoryHolder, and both service
 * kinds share FavoriteHolder with different item layouts.
 */
package com.skt.aladdin.ui.menupanel.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.menupanel.holder.CategoryHolder
import com.skt.aladdin.ui.menupanel.holder.FavoriteHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * spanSize defaults to the next ItemKinds.IdGenerator value, drawn as each constant is built, and
 * is returned as viewType. This way no constant declares an id of its own.
 */
enum class FavoriteItemType(private val factory: ViewHolderFactory,
                            private val spanSize: Int = ItemKinds.IdGenerator.next())
    : ItemKinds {

    SERVICE_HEADER(SimpleViewHolder.SimpleFactory(R.layout.holder_favorite_service_header)),
    PLAY_HEADER(SimpleViewHolder.SimpleFactory(R.layout.holder_favorite_play_header)),
    DIVIDER(SimpleViewHolder.SimpleFactory(R.layout.holder_menu_divider)),
    DIVIDER_THIN(SimpleViewHolder.SimpleFactory(R.layout.holder_menu_divider_thin)),
    CATEGORY(CategoryHolder.Factory()),
    SERVICE(FavoriteHolder.Factory(R.layout.holder_favorite_service_item)),
    PLAY_SERVICE(FavoriteHolder.Factory(R.layout.holder_favorite_play_item));

    override val viewType: Int
        get() = spanSize

    override val viewFactory: ViewHolderFactory
        get() = factory
}
