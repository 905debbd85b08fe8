/*
 * Binds each event banner page: it loads the banner image, sets the image's content description
 * from the event name and tags the page view with the banner. Single clicks on the image go into
 * the shared eventSubject as ViewHolderData that carries the EVENT_BANNER view type and the
 * banner's event id. Each click is logged to analytics on the way. Items that are not EventBanner
 * leave the page unbound.
 */
package com.skt.aladdin.ui.home

import android.view.View
import io.reactivex.subjects.PublishSubject
import android.widget.ImageView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.home.card.HomeSectionType
import com.skt.aladdin.ui.home.model.EventBanner
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class EventBannerPageAdapter(private val eventSubject: PublishSubject<ViewHolderData>) : InflatingPagerAdapter(R.layout.page_item_event_banner) {
    private class EventBannerToItem(private val banner: EventBanner) : Function<Any, ViewHolderData> {
        /**
         * The click value is ignored, so the emitted data depends only on the banner captured at
         * bind time.
         */
        override fun apply(it: Any): ViewHolderData = ViewHolderData(holderViewType = HomeSectionType.EVENT_BANNER.viewType, holderData = banner.eventId)
    }

    private class EventBannerClickLogger(private val banner: EventBanner) : Consumer<ViewHolderData> {
        override fun accept(viewHolderData: ViewHolderData) {
            // A null title is logged as an empty string.
            AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.refTag153, banner.title ?: "", "home")
        }
    }

    override fun bindItem(view: View, position: Int) {
        (items[position] as? EventBanner)?.let { banner ->
            view.findViewById<ImageView>(ViewIds.bannerImageView).setImageData(banner.bannerImageUrl)
            // Because doOnNext sits before subscribe, the analytics event is logged before the
            // subject's listeners see the click.
            view.findViewById<ImageView>(ViewIds.bannerImageView)
                .singleClick().map(EventBannerToItem(banner))
                .doOnNext(EventBannerClickLogger(banner))
                .subscribe(eventSubject)

            banner.eventName?.let {
                view.findViewById<ImageView>(ViewIds.bannerImageView).contentDescription = it
            }

            view.tag = banner
        }
    }
}
