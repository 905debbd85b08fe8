/*
 * Shows the home screen's policy and customer-centre footer as a list item. The customer-centre
 * click stream is wired once when the holder is built and feeds the shared holder subject. Each
 * attach fills the contact text and the policy body from string resources and sets up the expand
 * toggle. Each detach clears those subscriptions, so attach and detach must alternate.
 */
package com.skt.aladdin.ui.home.holder

import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.skt.aladdin.R
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui2.toVisibility
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.holder_policy.view.*

class PolicyHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView), RecyclerViewLifecycle {
    // Holds only subscriptions made in onAttach, so onDetach can cancel them together.
    private val disposables = CompositeDisposable()

    // Runs once per holder, not per attach, so the click forwarding is not added to disposables
    // and stays active for the holder's lifetime.
    init {
        // Forward customer center clicks to the holder subject and log them
        itemView.customerCenterTextView.singleClick().map { ViewHolderData(holderViewId = R.id.customerCenterTextView) }.doOnNext {
            AnalyticsTracker.logEvent("home", ClickEventLabels.REF_TAG100.trackerName(), emptyArray())
        }.subscribe(holderSubject)
    }

    override fun onAttach() {
        // take(1) fills the text from the first emitted info only; a null contactUs falls back to
        // NUMBER_CUSTOMER_CENTER.
        AppCommonInfoRepository.appCommonInfo.take(1).subscribe { appCommonInfo ->
            itemView.customerCenterTimeTextView.text = HtmlCompat.fromHtml(getFormattedString(R.string.home_policy_1, appCommonInfo.contactUs ?: AppCommonInfo.NUMBER_CUSTOMER_CENTER), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }.addTo(disposables)

        itemView.contentTextView.text = HtmlCompat.fromHtml(getString(R.string.home_policy_2), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Each click computes the opposite of the body's current visibility, applies it, and sets
        // the matching arrow on the button's right. Errors are logged and retry() resubscribes, so
        // one failure does not stop later clicks.
        itemView.expandButton.singleClick().map { itemView.contentTextView.isVisible.not() }.doOnNext { itemView.contentTextView.visibility = it.toVisibility() }.map { it.pick(R.drawable.domain_icon_arrow_up, R.drawable.domain_icon_arrow_down) }.doOnNext { itemView.expandButton.setDrawables(right = it) }.doOnError(NuguLogger::logException).retry().subscribeBy().addTo(
            disposables
        )
    }

    // Content comes from resources and the repository, so the item is not used.
    override fun bind(item: Item<*>) {
    }

    override fun onDetach() {
        // clear() rather than dispose() keeps the composite usable for the subscriptions the next
        // onAttach adds.
        disposables.clear()
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): PolicyHolder {
            return PolicyHolder(inflater.inflate(R.layout.holder_policy, parent, false), holderSubject)
        }
    }
}
