/*
 * Shows one menu title and reports taps to the adapter by sending the holder's adapter position
 * into the shared subject.
 */
package com.skt.nugumobilecall.ui.dev

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilecall.ViewIds
import io.reactivex.subjects.BehaviorSubject

class DevMenuViewHolder(
    itemView: View, itemClickSubject: BehaviorSubject<Int>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The click stream is wired once per holder, and the position is read at tap time, so a
     * recycled holder reports the row it currently shows.
     */
    init {
        itemView.singleClick()
            .map { adapterPosition }
            .subscribe(itemClickSubject)
    }

    fun bindItem(devMenuItem: CallDevMenuItem) {
        itemView.findViewById<TextView>(ViewIds.titleTextView).text = devMenuItem.title
    }
}
