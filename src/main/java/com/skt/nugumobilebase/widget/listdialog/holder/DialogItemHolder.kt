/*
 * Renders one dialog row as text and publishes its clicks. Factory inflates the row layout and
 * builds each holder with the adapter's shared PublishSubject. The holder maps clicks from
 * singleClick to ViewHolderData carrying its adapter position and sends them into that subject,
 * which the dialog observes.
 */
package com.skt.nugumobilebase.widget.listdialog.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class DialogItemHolder(
    itemView: View,
    holderSubject: io.reactivex.subjects.PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    init {
        itemView.singleClick().map {
            // adapterPosition is read at click time, so it gives the row's current position; it
            // can be NO_POSITION while the adapter is being updated.
            ViewHolderData(adapterPosition)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? String)?.let {
            itemView.findViewById<TextView>(ViewIds.tvDialogItem).text = it
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: io.reactivex.subjects.PublishSubject<ViewHolderData>
        ): DialogItemHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; parent is
            // passed only so its layout params are resolved.
            val view = inflater.inflate(LayoutIds.dialogListItem, parent, false)

            return DialogItemHolder(view, holderSubject)
        }
    }
}
