/*
 * Shows one MenuService as a title with an optional new-item icon, and turns each tap on the row
 * into a ViewHolderData event on a shared subject. The factory inflates the row and builds the
 * holder. bind then stores the service that later clicks report and log, so bind must run before
 * the first click.
 */
package com.skt.aladdin.ui.menupanel.holder

import com.jakewharton.rxbinding2.view.RxView

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model.MenuService
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class MenuServiceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Set only by bind. A click before any bind reads it uninitialized and throws.
     */
    private lateinit var menuService: MenuService

    init {
        // Position and view type are read when the click happens. The analytics event is logged
        // before the data reaches holderSubject.
        RxView.clicks(itemView)
            .map {
                ViewHolderData(
                    holderPosition = adapterPosition,
                    holderViewType = itemViewType,
                    holderData = menuService
                )
            }
            .doOnNext {
                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_CLICK_TAGS.trackerName(), arrayOf(menuService.serviceTitle.toString()))
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data that is not a MenuService is ignored, which leaves the previous title, icon and
        // stored service in place.
        val menuService = item.data as? MenuService
        menuService?.let {
            this.menuService = menuService
            itemView.findViewById<TextView>(ViewIds.useTextView).text = menuService.serviceTitle
            // Only the end slot gets a drawable, chosen by newFlag through isYes and pick, where 0
            // means none. Both cases are written, so a reused row keeps no stale icon.
            itemView.findViewById<TextView>(ViewIds.useTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, menuService.newFlag.isYes().pick(R.drawable.menu_icon_new_item,
                    0
                ), 0
            )
        }
    }

    class MenuServiceHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return inflater.inflate(R.layout.holder_menu_service_use, parent, false)
                .let {
                    MenuServiceHolder(it, holderSubject)
                }
        }
    }
}
