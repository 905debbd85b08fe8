/*
 * Shows device messages in a horizontal pager inside one home list row and turns the pages by
 * itself every four seconds. bind copies the message list into the pager adapter. onAttach links
 * the page indicator and starts the timer, and onDetach unlinks the indicator and stops the timer.
 * The page-change listener set in init restarts the timer whenever the pager becomes idle and
 * stops it in any other scroll state, so the timer pauses during a swipe. No timer is started
 * while TalkBack is enabled.
 */
package com.skt.aladdin.ui.home.holder

import android.view.LayoutInflater
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.DeviceMessageHolder as DeviceMessagePagerAdapter
import com.skt.aladdin.ui.home.model.DeviceMessageList
import com.skt.nugumobilebase.ui2.isTalkBackEnabled
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.holder_device_message.view.*
import java.util.concurrent.TimeUnit

class DeviceMessageHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView), RecyclerViewLifecycle {
    private lateinit var deviceMessageList: DeviceMessageList

    private val adapter = DeviceMessagePagerAdapter(holderSubject)

    init {
        with(itemView) {
            deviceMessageViewPager.adapter = adapter

            // 0: the pager is idle
            deviceMessageViewPager.addOnPageChangeListener({
                if (it == 0) {
                    scheduleAutoScroll()
                } else {
                    autoScrollDisposable?.dispose()
                }
            })
        }
    }

    /**
     * Each call to scheduleAutoScroll disposes the previous subscription first, so this holds at
     * most one running timer.
     */
    private var autoScrollDisposable: Disposable? = null

    // Auto-scrolls to the next page, wrapping around to the first one
    private fun scheduleAutoScroll() {
        autoScrollDisposable?.dispose()
        if (!isTalkBackEnabled()) {
            // Every 4 seconds the next index is worked out from the current one. With 3 pages,
            // index 2 gives (2 + 1) % 3 = 0, which wraps back to the first page.
            autoScrollDisposable = Observable.interval(4L, TimeUnit.SECONDS)
                .map(Function { (itemView.deviceMessageViewPager.currentItem + 1) % adapter.count })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The animated change moves the pager out of idle, so the listener disposes
                    // this timer and schedules a new one once the scroll settles.
                    itemView.deviceMessageViewPager.setCurrentItem(it, true)
                }, Consumer(NuguLogger::logException))
        }
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        if (data is DeviceMessageList) {
            deviceMessageList = data
            // The adapter's contents are replaced wholesale and then notified, so binding a new
            // list redraws every page.
            adapter.items.run {
                clear()
                addAll(deviceMessageList.data)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach() {
        with(itemView) {
            pageIndicatorView.setViewPager(deviceMessageViewPager)
        }
        scheduleAutoScroll()
    }

    override fun onDetach() {
        with(itemView) {
            pageIndicatorView.releaseViewPager()
        }
        // Stops the timer so that a row which is no longer attached stops changing pages.
        autoScrollDisposable?.dispose()
    }

    class DeviceMessageHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DeviceMessageHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return DeviceMessageHolder(
                inflater.inflate(R.layout.holder_device_message, parent, false)
                , holderSubject)
        }
    }
}
