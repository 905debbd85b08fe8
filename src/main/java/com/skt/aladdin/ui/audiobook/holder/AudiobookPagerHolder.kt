/*
 * Shows a horizontal pager of audiobook contents inside one list row, along with a caption,
 * details of the current page, previous/next arrows and a page indicator. bind reloads the pager
 * adapter only when a different contents object arrives. Each page selection refreshes the detail
 * texts and the arrows' enabled state and alpha. "Show more" taps go to the shared subject with
 * the current contents. Arrow taps and the indicator link are set up in onAttach and torn down in
 * onDetach, so onAttach must run before onDetach, because viewDisposable is lateinit.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.rd.PageIndicatorView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.audiobook.pager.AudioBookContentBinder
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class AudiobookPagerHolder(itemView: View, val holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder(itemView),
    RecyclerViewLifecycle {

    /**
     * A new one is created on every onAttach, so the arrow subscriptions from one attach are
     * disposed together in the next onDetach.
     */
    private lateinit var viewDisposable: CompositeDisposable

    /**
     * Stays null until the first matching bind; the show-more mapper and the page listener read it
     * when their events fire.
     */
    private var contents: ResponseNuguAudienContents? = null

    /**
     * Fills the three detail texts from one content. bind calls it for the first item, and page
     * selection calls it for the chosen item.
     */
    private fun bindContent(content: AudienContent) {
        itemView.findViewById<TextView>(ViewIds.titleTextView)
            .text = content.prodNm
        itemView.findViewById<TextView>(ViewIds.writerTextView)
            .text = content.author
        itemView.findViewById<TextView>(ViewIds.publisherTextView)
            .text = content.publisher
    }

    /**
     * Lazy, so the adapter is built once, on first use in init, and reused across all later binds.
     */
    private val pagerAdapter by lazy {
        AudioBookContentBinder(holderSubject, R.layout.audiobook_holder_view_pager_item)
    }

    init {
        itemView.findViewById<TextView>(ViewIds.showMore)
            .singleClick()
            .map {
                // holderData is null if show more is tapped before any contents are bound.
                ViewHolderData(
                    holderViewType = AudioBookSection.AUDIOBOOK_PAGER.ordinal,
                    holderViewId = R.id.showMore,
                    holderData = contents
                )
            }
            .subscribe(holderSubject)

        itemView.findViewById<BaseViewPager>(ViewIds.viewPager)
            .addOnPageChangeListener(onSelected = { position ->
                    contents?.pdList?.get(position)?.let { content ->
                        bindContent(content)
                    }
                    // Dim and disable the arrow that cannot move further at either end
                    val makeInvisible = contents?.pdList?.size?.minus(1) == position
                    if (makeInvisible) {
                        itemView.findViewById<ImageButton>(ViewIds.rightButton).isEnabled = false
                        itemView.findViewById<ImageButton>(ViewIds.rightButton).alpha = 0.5f
                    } else if (position == 0) {
                        itemView.findViewById<ImageButton>(ViewIds.leftButton).isEnabled = false
                        itemView.findViewById<ImageButton>(ViewIds.leftButton).alpha = 0.5f
                    } else {
                        itemView.findViewById<ImageButton>(ViewIds.leftButton).alpha = 1.0f
                        itemView.findViewById<ImageButton>(ViewIds.rightButton).alpha = 1.0f
                        itemView.findViewById<ImageButton>(ViewIds.leftButton).isEnabled = true
                        itemView.findViewById<ImageButton>(ViewIds.rightButton).isEnabled = true
                    }
                }
            )
        itemView.findViewById<BaseViewPager>(ViewIds.viewPager).adapter = pagerAdapter
        // The pager starts on page 0, so the left arrow starts disabled before any selection event
        // fires.
        itemView.findViewById<ImageButton>(ViewIds.leftButton).let { previousButton ->
            previousButton.isEnabled = false
            previousButton.alpha = 0.5f
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? ResponseNuguAudienContents)?.let {
            // != uses equals, so an equal contents object skips the reload and the pager keeps its
            // current page.
            if (this.contents != it) {
                this.contents = it
                itemView.findViewById<TextView>(ViewIds.caption).text = it.dynamicName
                // When pdList is null, only the caption changes and the pager keeps its old items.
                it.pdList?.let { audienContentList ->
                    pagerAdapter.items.clear()
                    pagerAdapter.items.addAll(audienContentList)
                    pagerAdapter.notifyDataSetChanged()
                    // Shows the first item's details straight away instead of waiting for a page
                    // selection event.
                    bindContent(audienContentList[0])
                }
            }
        }
    }

    override fun onAttach() {
        itemView.findViewById<PageIndicatorView>(ViewIds.pageIndicatorView).
            setViewPager(itemView.findViewById(ViewIds.viewPager))
        // A fresh container is needed because onDetach disposes the previous one, and a disposed
        // CompositeDisposable disposes anything added to it at once.
        viewDisposable = CompositeDisposable()
        itemView.findViewById<ImageButton>(ViewIds.leftButton)
            .singleClick()
            .subscribe { itemView.findViewById<BaseViewPager>(ViewIds.viewPager).currentItem-- }
            .addTo(viewDisposable)
        itemView.findViewById<ImageButton>(ViewIds.rightButton)
            .singleClick()
            .subscribe { itemView.findViewById<BaseViewPager>(ViewIds.viewPager).currentItem++ }
            .addTo(viewDisposable)
    }

    override fun onDetach() {
        itemView.findViewById<PageIndicatorView>(ViewIds.pageIndicatorView).
            releaseViewPager()
        // Stops arrow taps from paging until the next onAttach subscribes again.
        viewDisposable.dispose()
    }

    class AudiobookPagerHolderFactory: ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false so the RecyclerView adds the view itself.
            return AudiobookPagerHolder(inflater.inflate(R.layout.audiobook_holder_view_pager, parent, false), holderSubject)
        }
    }

}
