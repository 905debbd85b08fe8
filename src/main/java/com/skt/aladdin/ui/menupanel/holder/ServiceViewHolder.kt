/*
 * Renders one service entry in the menu panel with a title, image and two badges, and forwards
 * whole-row taps as events on the shared subject. The factory inflates the layout. bind stores the
 * service and updates the views, and the click stream set up in the constructor reads that stored
 * service on each tap. Every tap is logged to analytics under one of two labels, chosen by whether
 * the service is marked supported. It is then passed on with the adapter position, view type and
 * service.
 */
package com.skt.aladdin.ui.menupanel.holder

import com.jakewharton.rxbinding2.view.RxView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model.MenuService
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ServiceViewHolder internal constructor(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {
    /**
     * The click stream reads this field, and only bind sets it, so a tap depends on bind having
     * run first.
     */
    private lateinit var menuService: MenuService

    override fun bind(item: Item<*>) {
        val service = item.data as? MenuService
        // Data that is not a service keeps whatever was bound before, both on screen and in the
        // field.
        if (service == null) return
        menuService = service
        itemView.findViewById<TextView>(ViewIds.serviceTextView).text = menuService.serviceTitle
        itemView.findViewById<ImageView>(ViewIds.serviceImageView).setImageData(
            menuService.serviceImageUrl,
            errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL
        )
        // The play and new badges are driven by separate flags checked with isYes, and each is
        // hidden with GONE when its flag fails.
        itemView.findViewById<ImageView>(ViewIds.ivPlayService).setVisibility(
            if (menuService.playYn.isYes()) View.VISIBLE else View.GONE
        )
        itemView.findViewById<ImageView>(ViewIds.ivNewService).setVisibility(
            if (menuService.newFlag.isYes()) View.VISIBLE else View.GONE
        )
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView: View =
                inflater.inflate(R.layout.holder_menu_service, parent, false)
            return ServiceViewHolder(itemView, holderSubject)
        }
    }

    init {
        // Values are read at tap time, so a recycled holder reports its current service and
        // position, and adapterPosition may be NO_POSITION. The doOnNext logging finishes before
        // the subject's observers get the event.
        RxView.clicks(itemView)
            .map { o ->
                ViewHolderData(
                    holderPosition = adapterPosition,
                    holderViewType = itemViewType,
                    holderData = menuService
                )
            }
            .doOnNext { viewHolderData ->
                if (menuService.supported.isYes()) {
                    // The supported flag picks the tracking label. Both branches send the title,
                    // converted with toString, as the single event argument.
                    AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.REF_TAG_SUPPORTED.trackerName(), arrayOf(menuService.serviceTitle.toString()))
                } else {
                    // Services not marked supported are logged under this other label, so
                    // analytics can count taps on the two kinds separately.
                    AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.REF_TAG197.trackerName(), arrayOf(menuService.serviceTitle.toString()))
                }
            }
            .subscribe(holderSubject)
    }
}
