/*
 * Shows a nested list of podcast categories inside one row of an outer list. The nested list's
 * adapter is created lazily once per holder and attached in init. The nested adapter's holder
 * events are forwarded into the outer list's subject, so the outer listener receives category
 * taps. bind pushes a new category list to the adapter only when the data differs from the last
 * one shown.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.home.PodcastHomeAdapter
import com.skt.aladdin.ui.services.common.widget.GridDividerDecoration
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryList
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class PodcastCategoriesHolder(
    itemView: View,
    private val subject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView), RecyclerViewLifecycle {
    /**
     * Created on first access, which happens in init; after that every use of categoryAdapter
     * returns this same adapter.
     */
    private val categoryAdapterLazy = lazy { PodcastHomeAdapter() }
    /**
     * Starts as an empty list so the first bind compares against a fresh instance rather than
     * null.
     */
    private var categories: ResponsePodCastCategoryList =
        ResponsePodCastCategoryList()

    init {
        itemView.findViewById<BaseRecyclerView>(ViewIds.recyclerViewCategory).adapter = categoryAdapter
        val divider =
            ContextCompat.getDrawable(context, R.drawable.common_list_divider)
        itemView.findViewById<BaseRecyclerView>(ViewIds.recyclerViewCategory).let {
            it.addItemDecoration(GridDividerDecoration(itemView.context, divider, columnDivider = divider))
            // Each holder subscribes once, so events from the nested adapter's rows are re-emitted
            // on the outer list's subject for as long as that subject lives.
            it.adapter = categoryAdapter.also { adapter ->
                adapter.holderChanges.subscribe(subject)
            }
        }
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        // Data of another type, or data equal to the last bound list, is ignored, so rebinding the
        // same row does not reload the nested list.
        if (data is ResponsePodCastCategoryList && data != categories) {
            categories = data
            // A null categoryList still updates the stored list but leaves the adapter showing
            // whatever it showed before.
            data.categoryList?.let {
                categoryAdapter.showCategories(it)
            }
        }
    }

    override fun onAttach() {
        // Re-assigns the same lazily created adapter whenever the row becomes attached again.
        itemView.findViewById<BaseRecyclerView>(ViewIds.recyclerViewCategory).adapter = categoryAdapter
    }

    override fun onDetach() {
    }

    private val categoryAdapter: PodcastHomeAdapter
        get() = categoryAdapterLazy.value

    class CategoriesHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // Inflated with attachToRoot false, because the RecyclerView attaches the item view
            // itself.
            return PodcastCategoriesHolder(
                inflater.inflate(R.layout.audiobook_holder_categories, parent, false),
                holderSubject
            )
        }
    }
}
