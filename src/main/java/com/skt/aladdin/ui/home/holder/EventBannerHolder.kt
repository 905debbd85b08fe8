/*
 * Shows event banners in a pager held at a 3:1 aspect ratio, with a label giving the page number
 * out of the total. bind loads a shuffled copy of the banner list, returns to the first page and
 * refreshes the label. While the row is attached, a page listener keeps the label in step with the
 * selected page. The listener is added in onAttach and removed in onDetach, so these calls must
 * come in pairs or it gets registered twice.
 */
package com.skt.aladdin.ui.home.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.EventBannerPageAdapter as EventBannerPagerAdapter
import com.skt.aladdin.ui.home.model.EventBannerList
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_event_banner.view.*

class EventBannerHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView), RecyclerViewLifecycle {
    private lateinit var eventBannerList: EventBannerList

    private val adapter = EventBannerPagerAdapter(holderSubject)

    init {
        with(itemView) {
            eventBannerViewPager.adapter = adapter

            aspectRatioLayout.setAspectRatio(3.0f)
        }
    }

    private val pageChangeListener =  object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            updatePageText(position)
        }
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        if (data is EventBannerList) {
            eventBannerList = data

            adapter.items.run {
                clear()
                // shuffled() returns a new list, so eventBannerList keeps its order while each
                // bind shows the banners in a fresh random order.
                addAll(eventBannerList.data.toMutableList().shuffled())
            }
            adapter.notifyDataSetChanged()

            // Returns to page 0 because the old index may be past the end of the new list. The
            // label is updated here directly, since setting the page that is already shown fires
            // no selection event and the listener may not be attached yet.
            itemView.eventBannerViewPager.currentItem = 0
            updatePageText(itemView.eventBannerViewPager.currentItem)
        }
    }

    override fun onAttach() {
        with(itemView) {
            eventBannerViewPager.addOnPageChangeListener(pageChangeListener)
        }
    }

    override fun onDetach() {
        with(itemView) {
            eventBannerViewPager.removeOnPageChangeListener(pageChangeListener)
        }
    }

    // Turns the zero-based position into a one-based page number over the item count. For example,
    // position 0 with 4 banners passes 1 and 4 to the home_event_page format.
    private fun updatePageText(position: Int) {
        with(itemView) {
            pageTextView.text = context.getString(
                R.string.home_event_page,
                (position + 1),
                adapter.items.size
            )
        }
    }

    class EventBannerHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): EventBannerHolder {
            return EventBannerHolder(
                inflater.inflate(R.layout.holder_event_banner, parent, false)
                , holderSubject)
        }
    }
}
