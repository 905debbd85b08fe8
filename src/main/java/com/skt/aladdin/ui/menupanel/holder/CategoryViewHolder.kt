/*
 * Shows a category title row. bind writes the item's data to the category text view only when that
 * data is a String. For any other data it leaves the previous text in place, which a recycled view
 * may still show. The factory inflates holder_menu_category and ignores holderSubject, so this row
 * sends no click events.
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

class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(item: Item<*>) {
        (item.data as? String)?.let { title ->
            itemView.findViewById<TextView>(ViewIds.categoryTextView).text = title
        }
    }

    class CategoryViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater, parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return CategoryViewHolder(
                inflater.inflate(R.layout.holder_menu_category, parent, false)
            )
        }
    }
}
