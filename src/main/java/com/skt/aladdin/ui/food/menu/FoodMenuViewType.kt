/*
 * Maps each food list row kind to the factory that builds its holder.
 */
package com.skt.aladdin.ui.food.menu

import com.skt.aladdin.ui.food.holder.DeliveryStoreViewHolder
import com.skt.aladdin.ui.food.holder.HeaderViewHolder
import com.skt.aladdin.ui.food.holder.MainMenuViewHolder
import com.skt.aladdin.ui.services.food.bbq.holders.MenuProductHolder
import com.skt.aladdin.ui.services.food.domino.holder.DominoMenuHolder
import com.skt.aladdin.ui.services.food.domino.holder.DominoMyMenuHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class FoodMenuViewType(
        private val holderFactory: ViewHolderFactory,
        private val spanSize: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {

    DELIVERY_STORE(DeliveryStoreViewHolder.DeliveryStoreViewHolderFactory()),
    MAIN_PAGE_MENU(MainMenuViewHolder.MainMenuViewHolderFactory()),
    /**
     * Both header kinds reuse HeaderViewHolder and differ only in the service code given to the
     * factory.
     */
    DOMINO_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_DOMINO")),
    DOMINO_MENU(DominoMenuHolder.DominoMenuHolderFactory()),
    DOMINO_MY_MENU(DominoMyMenuHolder.Factory()),

    BBQ_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_BBQ")),
    BBQ_MENU(MenuProductHolder.Factory());

    override val viewType get() = spanSize

    override val viewFactory get() = holderFactory
}
