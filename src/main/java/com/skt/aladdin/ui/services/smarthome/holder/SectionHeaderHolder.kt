/*
 * Shows a section header with a title and an optional refresh button plus top divider. One Boolean
 * in the bound Pair controls the button and divider together. Refresh taps go to holderSubject
 * carrying only the button's view id.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.smarthome_holder_section_header.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class SectionHeaderHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    /**
     * The child views are looked up once per holder here, so bind reuses these references.
     */
    private val topDivider: View = itemView.topDivider
    private val titleTextView: TextView = itemView.text
    private val refreshButton: ImageButton = itemView.refreshImageButton

    init {
        // The emission holds only the refresh button id, with no position or view type. Listeners
        // therefore cannot tell which header's button was pressed.
        refreshButton.singleClick()
            .map { ViewHolderData(holderViewId = refreshButton.id) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Pair<*, *>)?.let { data ->
            val (title, refresh) = data.first as String? to data.second as Boolean
            titleTextView.text = title
            // The flag drives both views the same way: true shows the refresh button and the
            // divider, and false hides both.
            refreshButton.visibility = if(refresh) View.VISIBLE else View.GONE
            topDivider.visibility = if(refresh) View.VISIBLE else View.GONE
        }
    }

    class SectionHeaderHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SectionHeaderHolder {
            // The row is inflated unattached; the RecyclerView adds it to parent itself.
            val itemView: View = inflater.inflate(R.layout.smarthome_holder_section_header, parent, false)
            return SectionHeaderHolder(itemView, holderSubject)
        }
    }
}
