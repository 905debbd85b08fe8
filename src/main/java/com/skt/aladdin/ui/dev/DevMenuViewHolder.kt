/*
 * Shows one developer menu row and reports each single-click as the row's current adapter
 * position, which DevMenuAdapter maps back to its entry.
 */
package com.skt.aladdin.ui.dev

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.singleClick
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.textColorResource

class DevMenuViewHolder(itemView: View, itemClickSubject: BehaviorSubject<Int>) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.singleClick()
            .map { adapterPosition }
            .subscribe(itemClickSubject)
    }

    fun bind(devMenuItem: DevMenuItem) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = devMenuItem.title
        // color is applied as a color resource id, not as a raw color value.
        itemView.findViewById<TextView>(R.id.titleTextView).textColorResource = devMenuItem.color
    }

}
