/*
 * Shows one saved menu entry as a list row and reports taps on its delete icon. The factory
 * inflates the row layout and gives every holder the same subject. bind caches the entry and fills
 * the name, total and delete views. Each delete tap becomes a ViewHolderData holding the current
 * adapter position, view type, the delete view id and the cached entry, and is pushed into that
 * subject. bind must run before any delete tap, because the tap reads the lateinit entry.
 */
package com.skt.aladdin.ui.services.food.domino.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenu
import com.skt.aladdin.util.addComma
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DominoMyMenuHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    /**
     * Set by bind and read at tap time, so a tap emits whichever entry was bound last.
     */
    private lateinit var dominoMyMenu: DominoMyMenu

    init {
        itemView.findViewById<ImageView>(ViewIds.delImageView).apply {
            singleClick()
                .map { ViewHolderData(this@DominoMyMenuHolder.adapterPosition, this@DominoMyMenuHolder.itemViewType, R.id.delImageView, dominoMyMenu) }
                .subscribe(holderSubject)
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DominoMyMenuHolder {
            val view = inflater.inflate(R.layout.domino_holder_my_menu, parent, false)
            return DominoMyMenuHolder(view, holderSubject)
        }

    }

    override fun bind(item: Item<*>) {
        // Data of any other type returns early and leaves the row and the cached entry as they
        // were.
        val obj = item.data as? DominoMyMenu ?: return

        dominoMyMenu = obj

        itemView.findViewById<TextView>(ViewIds.productNameAndCountTextView).run {
            text = if(obj.doughName.isNullOrEmpty() || obj.sizeName.isNullOrEmpty()) {
                // 도우나 사이즈 이름이 없으면 둘 다 표시하지 않음
                getFormattedString(R.string.food_name_count, obj.productName, obj.productCount)
            } else {
                getFormattedString(R.string.food_name_dough_size_count, obj.productName, obj.doughName, obj.sizeName, obj.productCount)
            }
        }
        itemView.findViewById<TextView>(ViewIds.amountTextView).run {
            // The line total is unit price times count, for example 19000 × 2 = 38000, before
            // addComma formats it.
            text = (obj.defaultAmount*obj.productCount).addComma(true)
        }

        itemView.findViewById<ImageView>(ViewIds.delImageView).run {
            // Set to visible on every bind, so a recycled row always shows the icon.
            visibility = View.VISIBLE
        }
    }
}
