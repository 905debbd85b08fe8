/*
 * Shows a captioned grid of audiobook categories inside one outer list row. bind expects a Pair of
 * the category response and the view model holder and stores both. The nested adapter is built
 * lazily from that holder, so bind must run before anything reads categoryAdapter. The adapter's
 * holderChanges are forwarded into the outer holderSubject, so clicks on nested category cells
 * reach the same stream as this row's own events. onAttach puts the same adapter back on the
 * nested list.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.aladdin.ui.services.common.widget.GridDividerDecoration
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AudiobookCategoriesViewHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    private lateinit var data: ResponseNuguAudienCategory
    /**
     * Read only by the lazy adapter initializer. If onAttach runs before any bind, reading
     * categoryAdapter throws UninitializedPropertyAccessException.
     */
    private lateinit var delegation: ViewModelHolder<AudiobookViewModel>
    /**
     * Built once per holder, so the holderChanges subscription is made once. Later binds reuse
     * this adapter with the delegation from the first bind.
     */
    private val categoryAdapter by lazy {
        AudioBookAdapter(delegation).apply {
            holderChanges.subscribe(holderSubject)
        }
    }

    init {
        itemView.findViewById<TextView>(R.id.caption).setText(R.string.audiobook_category)
        // One drawable serves as both the top and the column divider. The decoration is added once
        // in init, so rebinding does not stack decorations.
        val drawable = ContextCompat.getDrawable(context, R.drawable.common_list_divider)
        itemView.findViewById<BaseRecyclerView>(R.id.recyclerViewCategory).addItemDecoration(
            GridDividerDecoration(
                itemView.context,
                topDivider = drawable,
                columnDivider = drawable
            )
        )
    }

    override fun bind(item: Item<*>) {
        // The bound item carries the category response together with the view model delegation.
        (item.data as? Pair<*, *>)
            ?.run {
                // These are unchecked casts. A Pair holding other types throws ClassCastException.
                // Item data that is not a Pair is skipped silently by the safe cast above.
                this@AudiobookCategoriesViewHolder.data = first as ResponseNuguAudienCategory
                this@AudiobookCategoriesViewHolder.delegation = second as ViewModelHolder<AudiobookViewModel>

                val recyclerView = itemView.findViewById<BaseRecyclerView>(R.id.recyclerViewCategory)
                // The adapter's events are hooked to holderSubject once, when the adapter is built.
                recyclerView.adapter = categoryAdapter
                // A null categoryList skips showCategories, so the adapter keeps whatever it
                // showed before.
                data.categoryList?.also { categories ->
                    categoryAdapter.showCategories(categories)
                }
            }
    }

    /**
     * Inflates the categories row layout without attaching it to parent, as RecyclerView requires.
     */
    class AudiobookCategoriesViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookCategoriesViewHolder(
                inflater.inflate(R.layout.audiobook_holder_categories, parent, false),
                holderSubject
            )

        }

    }

    /**
     * This reads categoryAdapter, so it needs delegation to be set by an earlier bind.
     */
    override fun onAttach() {
        itemView.findViewById<BaseRecyclerView>(R.id.recyclerViewCategory).adapter = categoryAdapter
    }

    override fun onDetach() {

    }
}
