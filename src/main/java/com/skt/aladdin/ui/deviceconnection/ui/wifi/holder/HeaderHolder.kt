/*
 * Shows a section title row: bind writes a String item into the title text view, and the factory
 * inflates the header layout. Unlike the Wi-Fi holders, the factory ignores the holder subject, so
 * a header never sends clicks to the adapter.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi.holder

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

/**
 * @file    HeaderHolder
 * @brief   holder for header
 */

class HeaderHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(item: Item<*>) {
        // Data that is not a String returns early and leaves the view as it is, so a reused row
        // keeps its earlier title.
        val data = item.data as? String ?: return
        itemView.findViewById<TextView>(ViewIds.titleTextView).text = data
    }

    class HeaderHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): HeaderHolder {
            val itemView = inflater.inflate(R.layout.holder_header, parent, false)
            return HeaderHolder(itemView)
        }
    }
}
