/*
 * Keeps a list of developer menu entries and turns row clicks into selected entries. Holders push
 * their adapter position into one shared BehaviorSubject, and selectedItems maps each position
 * back to its entry on the main thread.
 */
package com.skt.aladdin.ui.dev

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class DevMenuAdapter : RecyclerView.Adapter<DevMenuViewHolder>() {
    private val devMenuItems = mutableListOf<DevMenuItem>()
    /**
     * A BehaviorSubject replays its latest position to each new subscriber of selectedItems.
     */
    private val itemClickSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    val selectedItems: Observable<DevMenuItem>

    init {
        selectedItems = itemClickSubject.observeOn(AndroidSchedulers.mainThread())
            .map { devMenuItems[it] }
    }

    override fun onBindViewHolder(holder: DevMenuViewHolder, position: Int) {
        holder.bind(devMenuItems[position])
    }

    override fun getItemCount(): Int {
        return devMenuItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_dev_menu, parent, false)
        return DevMenuViewHolder(view, itemClickSubject)
    }


    fun setDevMenuItems(devMenuItemList: List<DevMenuItem>) {
        devMenuItems.clear()
        devMenuItems.addAll(devMenuItemList)
        notifyDataSetChanged()
    }

}
