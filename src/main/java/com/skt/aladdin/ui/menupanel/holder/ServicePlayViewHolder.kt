/*
 * Renders one playable service entry in the menu panel with its image, name and a new-item badge,
 * and turns whole-row taps into events on the shared subject. The factory inflates the layout. The
 * constructor builds one click stream per holder, and bind stores the current item so that stream
 * can read it. Each tap is logged to analytics before the event, which carries the adapter
 * position, view type and bound item, reaches the subject's observers.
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
import com.skt.aladdin.ui.menupanel.model.MenuPlayItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ServicePlayViewHolder internal constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    /**
     * The click stream reads this at tap time. It is set only by bind, so a tap before a
     * successful bind would fail on this lateinit field.
     */
    private lateinit var menuPlayItem: MenuPlayItem

    override fun bind(item: Item<*>) {
        val playItem = item.data as? MenuPlayItem
        // Other data leaves the previous content and the stored item in place.
        if (playItem == null) return
        menuPlayItem = playItem
        itemView.findViewById<ImageView>(ViewIds.ivPlayService).setImageData(
            menuPlayItem.imageUrl,
            errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL
        )
        itemView.findViewById<TextView>(ViewIds.tvPlayService).text = menuPlayItem.serviceName
        // The badge uses GONE rather than INVISIBLE, so it takes up no space when the item is not
        // new.
        itemView.findViewById<ImageView>(ViewIds.ivNewPlay).setVisibility(
            if (menuPlayItem.newPlay) View.VISIBLE else View.GONE
        )
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView: View =
                inflater.inflate(R.layout.holder_menu_service_play, parent, false)
            return ServicePlayViewHolder(itemView, holderSubject)
        }
    }

    init {
        // Position, type and item are read on each tap, not captured here, so a recycled holder
        // reports its current binding. adapterPosition can be RecyclerView.NO_POSITION while
        // updates are pending or the holder is detached. doOnNext runs before the subject receives
        // the event, so the analytics event with the service name under the play tag is recorded
        // first.
        RxView.clicks(itemView)
            .map { o ->
                ViewHolderData(
                    holderPosition = adapterPosition,
                    holderViewType = itemViewType,
                    holderData = menuPlayItem
                )
            }
            .doOnNext { viewHolderData ->
                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.REF_TAG_PLAY.trackerName(), arrayOf(menuPlayItem.serviceName))
            }
            .subscribe(holderSubject)
    }
}
