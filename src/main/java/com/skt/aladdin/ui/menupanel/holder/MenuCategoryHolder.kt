/*
 * Shows a category title as a header row in the menu panel list. bind keeps the MenuCategory and
 * writes its title into the header text, and the factory inflates the header layout. The holder
 * never uses the holder subject, so the header emits no tap events.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model.MenuCategory
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class MenuCategoryHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Holds the most recent MenuCategory bound to this holder and stays uninitialized until the
     * first bind.
     */
    private lateinit var category: MenuCategory

    override fun bind(item: Item<*>) {
        // Data of any other type leaves the header text as it was from the previous bind.
        when (val data = item.data) {
            is MenuCategory -> {
                category = data
                itemView.findViewById<TextView>(ViewIds.titleTextView).text = category.categoryTitle
            }
        }
    }

    class Factory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // lets the layout's params resolve.
            return MenuCategoryHolder(inflater.inflate(R.layout.holder_menu_service_play_header, parent, false))
        }
    }

}
