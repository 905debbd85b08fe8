/*
 * Shows a section heading row in a RecyclerView. SectionHolderFactory inflates the holder_section
 * layout, and bind writes a String item into the title view. The factory drops the holder subject,
 * so these rows publish no events.
 */
package com.skt.aladdin.ui.textcommand.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SectionHolder(itemView: View) : BaseViewHolder(itemView) {
    class SectionHolderFactory : ViewHolderFactory {

        private val layoutId: Int = R.layout.holder_section

        /**
         * attachToRoot is false because the RecyclerView adds the returned view itself.
         * holderSubject is not used here.
         */
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder =
            SectionHolder(
                inflater.inflate(
                    layoutId,
                    parent,
                    false
                )
            )
    }

    override fun bind(item: Item<*>) {
        (item.data as? String)?.let {
            itemView.findViewById<TextView>(ViewIds.titleTextView).text = it
        }
    }
}
