/*
 * Lists developer menu titles and turns taps into items. Each view holder pushes its tapped
 * adapter position into one shared subject, and itemClicks delivers that position on the main
 * thread before looking it up in the current list.
 */
package com.skt.nugumobilecall.ui.dev

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilecall.LayoutIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class DevMenuAdapter : RecyclerView.Adapter<DevMenuViewHolder>() {
    private val items = mutableListOf<CallDevMenuItem>()
    /**
     * As a BehaviorSubject it replays the last tapped position to any new subscriber of
     * itemClicks.
     */
    private val itemClickSubject = BehaviorSubject.create<Int>()
    /**
     * The position is resolved against items only when the tap is delivered, so the list contents
     * at that moment decide which item comes out.
     */
    val itemClicks: Observable<CallDevMenuItem> = itemClickSubject
        .observeOn(AndroidSchedulers.mainThread())
        .map(items::get)

    override fun onBindViewHolder(holder: DevMenuViewHolder, position: Int) = holder.bindItem(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DevMenuViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_call_dev_menu, parent, false),
            itemClickSubject
        )

    /**
     * Replaces the whole list and redraws every row, because no finer change notification is sent.
     */
    fun setItems(devMenuItemList: List<CallDevMenuItem>) {
        items.clear()
        items.addAll(devMenuItemList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
