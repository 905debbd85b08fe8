/*
 * Defines the row kinds used by the menu panel and device selection adapters, each tied to the
 * factory that creates its view holder. Kinds that share a holder differ only in the data or text
 * they show. MENU_CATEGORY and MENU_SERVICE_PLAY_CATEGORY share CategoryViewHolder, and both
 * dividers share SimpleViewHolder with different layouts.
 */
package com.skt.aladdin.ui.menupanel.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.menupanel.holder.AccountInfoViewHolder
import com.skt.aladdin.ui.menupanel.holder.CategoryViewHolder
import com.skt.aladdin.ui.menupanel.holder.DeviceInfoHolder
import com.skt.aladdin.ui.menupanel.holder.DeviceSelectHolder
import com.skt.aladdin.ui.menupanel.holder.FavoriteServiceViewHolder
import com.skt.aladdin.ui.menupanel.holder.FavoriteHeaderViewHolder
import com.skt.aladdin.ui.menupanel.holder.MenuCategoryHolder
import com.skt.aladdin.ui.menupanel.holder.OpenCloseHeaderViewHolder
import com.skt.aladdin.ui.menupanel.holder.ServicePlayViewHolder
import com.skt.aladdin.ui.menupanel.holder.MenuServiceHolder
import com.skt.aladdin.ui.menupanel.holder.ServiceViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * spanSize defaults to the next ItemKinds.IdGenerator value, drawn as each constant is built, and
 * is returned as viewType. Adapters register every constant through values(), so any kind put in a
 * data set needs a constant here.
 */
enum class MenuPanelItemType(private val factory: ViewHolderFactory,
                             private val spanSize: Int = ItemKinds.IdGenerator.next())
    : ItemKinds {

    ACCOUNT_INFO(AccountInfoViewHolder.AccountInfoViewHolderFactory()),
    FAVORITE_HEADER(FavoriteHeaderViewHolder.Factory()),
    FAVORITE_SERVICE(FavoriteServiceViewHolder.Factory()),
    MENU_CATEGORY(CategoryViewHolder.CategoryViewHolderFactory()),
    /**
     * These rows hold a whole MenuCategory as data, while MENU_CATEGORY rows hold only the title
     * string.
     */
    MENU_CATEGORY_SERVICE_USE(MenuCategoryHolder.Factory()),

    DEVICE_INFO(DeviceInfoHolder.Factory()),
    /**
     * DeviceSelectAdapter fills these rows with DeviceSelectHolder.Parameter data.
     */
    DEVICE_INFO_SELECT(DeviceSelectHolder.Factory()),

    MENU_SERVICE(ServiceViewHolder.Factory()),
    /**
     * Shares OpenCloseHeaderViewHolder with MENU_SERVICE_PLAY_HEADER, differing only in text; both hold a
     * Boolean expanded state.
     */
    MENU_NO_SERVICE_HEADER(OpenCloseHeaderViewHolder.Factory(R.string.menu_panel_no_service_header)),
    MENU_DIVIDER(SimpleViewHolder.SimpleFactory(R.layout.holder_menu_divider)),
    MENU_DIVIDER_THIN(SimpleViewHolder.SimpleFactory(R.layout.holder_menu_divider_thin)),
    MENU_SERVICE_PLAY_HEADER(OpenCloseHeaderViewHolder.Factory(R.string.menu_panel_service_play_header)),
    MENU_SERVICE_PLAY_CATEGORY(CategoryViewHolder.CategoryViewHolderFactory()),
    MENU_SERVICE_PLAY(ServicePlayViewHolder.Factory()),

    MENU_SERVICE_SERVICE_USE(MenuServiceHolder.MenuServiceHolderFactory()),

    ;

    override val viewType: Int
        get() = spanSize

    override val viewFactory: ViewHolderFactory
        get() = factory


}
