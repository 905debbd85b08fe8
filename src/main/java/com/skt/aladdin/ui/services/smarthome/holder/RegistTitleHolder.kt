/*
 * Shows the title text of a SmartHomeRegistStickyHeader in a RecyclerView row. The factory
 * inflates the title layout and builds the holder. This holder sends no events: holderSubject is
 * accepted by the factory but never handed on.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeRegistStickyHeader
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.smarthome_holder_regist_title.view.*
import io.reactivex.subjects.PublishSubject

class RegistTitleHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Data that is not a SmartHomeRegistStickyHeader, including null, leaves the title as it was.
     */
    override fun bind(item: Item<*>) {
        (item.data as? SmartHomeRegistStickyHeader)?.let { header ->
            itemView.titleTextView.text = header.headerTitle
        }
    }

    class RegistTitleHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): RegistTitleHolder {
            val itemView: View = inflater.inflate(R.layout.smarthome_holder_regist_title, parent, false)
            // holderSubject is not passed on, so this row produces no click events.
            return RegistTitleHolder(itemView)
        }
    }
}
