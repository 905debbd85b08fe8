/*
 * Hosts the ticket event banners in a looping ViewPager with a page indicator and advances the
 * pager automatically. bind copies the list into an EventBannerAdapter and jumps to page 1.
 * onAttach links the indicator and starts the timer, and onDetach unlinks it and stops the timer.
 * A page-change listener set up in init stops the timer while the user drags or the pager settles,
 * and restarts it once the pager is idle, so a manual swipe restarts the full delay. When TalkBack
 * is on, no timer is started.
 */
package com.skt.aladdin.ui.ticket.services.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.ticket.common.model.TicketBannerItem
import com.skt.aladdin.ui.ticket.services.adapter.EventBannerAdapter
import com.skt.nugumobilebase.ui2.isTalkBackEnabled
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.LoopingPageIndicatorView
import com.skt.nugumobilebase.widget.LoopingViewPager
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject

class BannerViewHolder(
    itemView: View, holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    private var ticketBannerList: List<TicketBannerItem>? = null
    private var autoScrollDisposable: Disposable? = null

    /**
     * Created once per holder with the holder's subject, so banner taps reach the same listener as
     * the other rows.
     */
    private val bannerAdapter = EventBannerAdapter(holderSubject)

    override fun bind(item: Item<*>) {
        (item.data as? List<TicketBannerItem>)?.let{
            ticketBannerList = it

            with(bannerAdapter) {
                items.clear()
                items.addAll(it)
                notifyDataSetChanged()
            }

            // Each bind resets the pager to page 1 without animation, so a reused holder does not
            // keep its previous position.
            itemView.findViewById<LoopingViewPager>(ViewIds.eventBannerViewPager).setCurrentItem(1, false)
        }
    }

    private fun scheduleAutoScroll() {
        // Dropping any earlier timer first keeps at most one auto-scroll running.
        autoScrollDisposable?.dispose()
        if (!isTalkBackEnabled()) {
            autoScrollDisposable = Observable
                .interval(AUTO_SCROLL_DELAY, TimeUnit.SECONDS)
                .map { (itemView.findViewById<LoopingViewPager>(ViewIds.eventBannerViewPager).currentItem + 1) % bannerAdapter.count }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    itemView.findViewById<LoopingViewPager>(ViewIds.eventBannerViewPager).setCurrentItem(it, true)
                }, NuguLogger::logException)
        }
    }

    override fun onAttach() {
        itemView.findViewById<LoopingPageIndicatorView>(ViewIds.pageIndicatorView).setViewPager(itemView.findViewById<LoopingViewPager>(ViewIds.eventBannerViewPager))
        scheduleAutoScroll()
    }

    override fun onDetach() {
        itemView.findViewById<LoopingPageIndicatorView>(ViewIds.pageIndicatorView).releaseViewPager()
        autoScrollDisposable?.dispose()
    }

    init {
        itemView.findViewById<AspectRatioFrameLayout>(ViewIds.aspectRatioLayout).setAspectRatio(1.925926f)

        itemView.findViewById<LoopingViewPager>(ViewIds.eventBannerViewPager).run {
            adapter = bannerAdapter
            addOnPageChangeListener(onScrollStateChanged = {
                if (it == 0) {
                    scheduleAutoScroll()
                } else {
                    autoScrollDisposable?.dispose()
                }
            })
        }
    }
    companion object {
        /**
         * The number of seconds before the first advance and between later ones, since
         * Observable.interval uses it for both.
         */
        const val AUTO_SCROLL_DELAY = 4L
    }

    class BannerViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = BannerViewHolder(inflater.inflate(R.layout.holder_ticket_banner, parent, false), holderSubject)
    }
}
