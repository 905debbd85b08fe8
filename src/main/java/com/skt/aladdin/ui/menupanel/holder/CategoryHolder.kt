/*
 * Shows a plain text category label in a recycler list: bind writes the item's String data into
 * the label view, and the nested factory inflates the favorite category layout for it. The factory
 * ignores the holder subject it is given, so this row sends no events.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class CategoryHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(item: Item<*>) {
        // Data of any other type is skipped, so a reused holder keeps the text from its previous
        // bind.
        when (val data = item.data) {
            is String -> {
                itemView.findViewById<TextView>(ViewIds.categoryTextView).text = data
            }
        }
    }

    class Factory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // still passed so the layout's params resolve.
            return CategoryHolder(inflater.inflate(R.layout.holder_favorite_category, parent, false))
        }
    }

}
