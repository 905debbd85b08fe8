/*
 * Shows the information row at the head of the theme list. The factory inflates the row and builds
 * the holder. Each tap on the row goes to the shared subject as a position. Binding an integer
 * fills the row's text from a formatted string resource.
 */
package com.skt.aladdin.ui.setting.device.theme.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class InformationHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder(itemView) {
    /**
     * Builds a fresh unattached row view for each holder the adapter asks for.
     */
    class Factory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): InformationHolder {
            val view = inflater.inflate(R.layout.holder_theme_information, parent, false)
            return InformationHolder(view, holderSubject)
        }
    }

    init {
        // A click on the whole item is reported with this holder's position only.
        itemView.clicks().map { ViewHolderData(holderPosition = adapterPosition) }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Only Int data changes the text. Any other type leaves the text from an earlier bind in
        // place, which can show when a view is recycled.
        when(val data = item.data) {
            is Int -> {
                // The bound number is passed with the information string resource to
                // getFormattedString, and the result replaces the whole text.
                itemView.findViewById<TextView>(ViewIds.tvThemeListInformation).text = getFormattedString(R.string.theme_list_information_sub, data)
            }
        }
    }
}
