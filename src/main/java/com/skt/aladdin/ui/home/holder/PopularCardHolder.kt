/*
 * Shows popular utterance cards in a pager, with a header giving the device image, model name and
 * creation time of the selected card's poc. bind copies the list into the adapter and picks a
 * starting card for the current device, or for NU200 if none matches. It then wires the pager,
 * indicator and page listener, and jumps to that card. Page changes rebind the header and log an
 * event. The adapter shares this holder's composite, which onDetach clears.
 */
package com.skt.aladdin.ui.home.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.PopularCardPageAdapter as PopularCardPagerAdapter
import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.holder_popular_card.view.*

class PopularCardHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView), RecyclerViewLifecycle {
    // The lambda passed in init reads this field each time it runs, so it yields the poc bindPoc
    // set last, or null before any bind.
    private var poc: AllPopularUtterances.PocUtterance.Poc? = null
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    // Anything the adapter adds to the shared composite is cleared by onDetach.
    private val pagerAdapter: PopularCardPagerAdapter = PopularCardPagerAdapter(disposables)

    init {
        itemView.bindTo(holderSubject, { poc })
    }

    /**
     * Shows the device image, model name and creation time of the given poc.
     */
    private fun bindPoc(poc: AllPopularUtterances.PocUtterance.Poc) {
        this.poc = poc
        // STB devices use the image URL carried on the poc. Other types look up an image by type
        // code, at 42 dp.
        if (poc.deviceTypeCode == DeviceType.getStbDeviceTypeCode()) {
            itemView.ivDeviceImage.setImageData(poc.deviceImageUrl)
        } else {
            itemView.ivDeviceImage.setDeviceImage(DeviceFeatureCache.findImageUrl(poc.deviceTypeCode), dpIntToPx(42))
        }
        val deviceModelName = itemView.context.resources.getString(R.string.home_popular_card_device_name, poc.deviceModelName)
        itemView.tvDeviceName.text = HtmlCompat.fromHtml(deviceModelName, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // A null time, or one of 16 characters or fewer, shows an empty string, as does a parse
        // that returns null.
        itemView.tvCreatedDateTime.text = itemView.context.getString(R.string.home_popular_card_crated_date_time, poc.createdDateTime?.takeIf { it.length > 16 }?.let { it.substring(0, 16); DateUtils.parseDate("yyyy-MM-dd HH:mm", it)?.let { date -> DateUtils.formatDate(date, "yyyy.MM.dd HH:mm") } } ?: "")
    }

    private fun setupViewPager() {
        itemView.popularCardViewPager.apply {
            clipToPadding = false
            // 24 dp converted to pixels. At density 3.0 that gives 72 px side padding and a 24 px
            // page margin, and clipToPadding false lets neighbouring pages show in the padding.
            val offset = (24 * itemView.context.resources.displayMetrics.density).toInt()
            setPadding(offset, 0, offset, 0)
            pageMargin = offset / 3
        }
    }

    override fun bind(item: Item<*>) {
        // Because of type erasure, the cast checks only that the data is a List. Any other data
        // leaves the holder unchanged.
        val utterances = item.data as? List<AllPopularUtterances.PocUtterance> ?: return
        pagerAdapter.items.apply {
            clear()
            addAll(utterances)
        }

        // If no card matches the current device, the NU200 card is used. If neither exists, the
        // header keeps its previous content and no page jump is made.
        val targetDeviceTypeCode = DeviceType.normalizeDeviceTypeCode(DeviceInfo2.getPocId())
        val utterance = utterances.firstOrNull { it.poc?.deviceTypeCode == targetDeviceTypeCode }
            ?: utterances.firstOrNull { it.poc?.deviceTypeCode == DeviceType.NU200.deviceTypeCode }

        utterance?.poc?.let { bindPoc(it) }
        itemView.popularCardViewPager.setAdapter(pagerAdapter)
        itemView.pageIndicatorView.setViewPager(itemView.popularCardViewPager)
        setupViewPager()
        // Cleared first so that rebinding a recycled holder does not stack listeners. The new
        // listener reads this bind's list.
        itemView.popularCardViewPager.clearOnPageChangeListeners()
        itemView.popularCardViewPager.addOnPageChangeListener(onSelected = {
            utterances.getOrNull(it)?.poc?.let { poc ->
                bindPoc(poc)
            }
            AnalyticsTracker.logEvent("home", ClickEventLabels.REF_TAG207.trackerName(), emptyArray())
        })
        utterance?.let {
            val targetIndex = utterances.indexOf(it)
            itemView.popularCardViewPager.currentItem = targetIndex
        }
    }

    override fun onAttach() {
        // Refreshes the pager's pages each time the item is attached again.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onDetach() {
        // Clears subscriptions on the composite shared with the adapter.
        disposables.clear()
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): PopularCardHolder {
            return PopularCardHolder(inflater.inflate(R.layout.holder_popular_card, parent, false), holderSubject)
        }
    }
}
