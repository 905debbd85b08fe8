/*
 * Recycler view holder that shows a horizontal pager of recommended podcasts. bind fills the
 * shared image adapter from a ResponsePodCastRecommendMain and keeps the response in
 * recommendMain, which the page callback and the show-more click read later. The page callback set
 * in init updates the caption and the arrow state. onAttach and onDetach pair up the page
 * indicator and the arrow subscriptions, and show-more clicks go to holderSubject with the PAGER
 * view type and the whole response.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.rd.PageIndicatorView
import com.skt.aladdin.R
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.podcast.home.PodcastImageBinder
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommendMain
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

/**
 * Pager of recommended podcasts with arrow buttons, a page indicator and a title/writer line for
 * the current page.
 */
class PodcastRecommendPagerHolder(
    itemView: View,
    val holderSubject: PublishSubject<ViewHolderData>
): BaseViewHolder(itemView), RecyclerViewLifecycle {

    /**
     * Starts as an empty response, so the show-more lambda and the page callback have a value
     * before the first bind.
     */
    private var recommendMain: ResponsePodCastRecommendMain = ResponsePodCastRecommendMain()

    /**
     * Created once per holder. The same adapter instance is set on the pager in init and filled in
     * bind.
     */
    private val adapterLazy: Lazy<PodcastImageBinder> = lazy {
        // Pages use the audiobook pager item layout, and their clicks reach the same
        // holderSubject.
        PodcastImageBinder(holderSubject, R.layout.audiobook_holder_view_pager_item)
    }



    init {
        itemView.findViewById<TextView>(R.id.caption).text = getString(R.string.podcast_recommends)
        // The data is built at click time, so the most recently bound response is sent.
        itemView.findViewById<TextView>(R.id.showMore).singleClick().map {
            ViewHolderData(
                holderViewType = HomeItemType.PAGER.ordinal,
                holderData = recommendMain,
                holderViewId = itemView.findViewById<TextView>(R.id.showMore).id
            )
        }.subscribe(holderSubject)

        // Keeps the title/writer text and the arrow buttons in step with the selected page.
        itemView.findViewById<BaseViewPager>(R.id.viewPager).addOnPageChangeListener(onSelected = { position ->
            recommendMain.podcasts?.let {
                // A null entry is skipped, leaving the previous title and writer shown.
                it[position]?.let { podcast ->
                    bindPodcastInfo(podcast)
                }
            }

            // Disable the arrow button at either end of the pager
            val size = recommendMain.podcasts?.size
            val leftEnabled = position != 0
            val rightEnabled = !(size != null && size - 1 == position)
            itemView.findViewById<ImageButton>(R.id.leftButton).isEnabled = leftEnabled
            itemView.findViewById<ImageButton>(R.id.leftButton).alpha = if (leftEnabled) 1F else 0.5F
            itemView.findViewById<ImageButton>(R.id.rightButton).isEnabled = rightEnabled
            itemView.findViewById<ImageButton>(R.id.rightButton).alpha = if (rightEnabled) 1F else 0.5F

        })


        // The adapter is set before any data arrives, so the pager stays empty until bind fills
        // the list.
        itemView.findViewById<BaseViewPager>(R.id.viewPager).adapter = getAdapter()
        // The pager starts on page 0, so the left arrow starts disabled and dimmed, as
        // onPageSelected would set it for position 0.
        itemView.findViewById<ImageButton>(R.id.leftButton).isEnabled = false
        itemView.findViewById<ImageButton>(R.id.leftButton).alpha = 0.5f
    }

    private fun bindPodcastInfo(podcast: PodcastInfo) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = podcast.title
        itemView.findViewById<TextView>(R.id.writerTextView).text = podcast.etitle
    }


    /**
     * Compares with equals, so a new response equal to the current one also counts as the same.
     */
    override fun bind(item: Item<*>) {
        (item.data as? ResponsePodCastRecommendMain)?.let {
            // Rebinding the same response is skipped, so the pager is not reset.
            if (it != recommendMain){
                // A response with null podcasts is ignored, and recommendMain keeps its previous
                // value.
                it.podcasts?.let { podcasts ->
                    recommendMain = it
                    // The items are replaced in place on the one adapter, and notifyDataSetChanged
                    // then redraws every page.
                    getAdapter().items.clear()
                    getAdapter().items.addAll(podcasts)
                    getAdapter().notifyDataSetChanged()
                    // The caption is set for the first podcast directly; an empty list leaves the
                    // previous caption.
                    podcasts.firstOrNull()?.let { podcast -> bindPodcastInfo(podcast) }
                }

            }
        }
    }
    /**
     * Must be assigned by onAttach before onDetach runs, since reading an unset lateinit throws.
     */
    private lateinit var eventDisposable : CompositeDisposable

    /**
     * Attach and detach pair up: the indicator is bound to the pager here and released in
     * onDetach, and the arrow handlers are added here and disposed there.
     */
    override fun onAttach() {
        // The indicator follows the pager's pages only while the holder is attached.
        itemView.findViewById<PageIndicatorView>(R.id.pageIndicatorView)
            .setViewPager(itemView.findViewById<BaseViewPager>(R.id.viewPager))

        // A new holder is made on every attach because onDetach disposes the previous one.
        eventDisposable = CompositeDisposable()

        (itemView.findViewById<ImageButton>(R.id.leftButton).singleClick().subscribe {
            val viewPager = itemView.findViewById<BaseViewPager>(R.id.viewPager)
            // Steps one page back. At page 0 the page callback has already disabled this arrow.
            viewPager.currentItem = viewPager.currentItem - 1
        }).addTo(eventDisposable)

        (itemView.findViewById<ImageButton>(R.id.rightButton).singleClick().subscribe {
            val viewPager = itemView.findViewById<BaseViewPager>(R.id.viewPager)
            // Steps one page forward. On the last page the page callback has already disabled this
            // arrow.
            viewPager.currentItem = viewPager.currentItem + 1
        }).addTo(eventDisposable)
    }

    override fun onDetach() {
        // After this, arrow clicks do nothing until the next onAttach subscribes them again.
        itemView.findViewById<PageIndicatorView>(R.id.pageIndicatorView).releaseViewPager()
        eventDisposable.dispose()
    }


    private fun getAdapter(): PodcastImageBinder {
        // The first call creates the binder; later calls return the same one.
        return adapterLazy.value
    }

    class RecommendHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // Inflated without attaching to parent, because the recycler view adds the view
            // itself.
            val view = inflater.inflate(R.layout.podcast_holder_view_pager, parent, false)
            // Every holder from this factory gets the holderSubject passed in, so their events all
            // reach that one stream.
            return PodcastRecommendPagerHolder(view, holderSubject)
        }
    }
}
