/*
 * Takes a fixed array of intro pages and gives the base adapter one item layout id. For each page
 * position, it fills that layout's panning background, text image and text-image description from
 * the matching item.
 */
package com.skt.nugumobilecall.ui.intro.pager

import android.view.View
import android.widget.ImageView
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import com.skt.nugumobilebase.widget.PanningBitmapView
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.intro.CallIntroPagerItem

class CallIntroPagerAdapter(callIntroPagerItems: Array<CallIntroPagerItem>) :
    InflatingPagerAdapter(LayoutIds.item_call_intro_pager) {
    init {
        items.addAll(callIntroPagerItems)
    }

    override fun bindItem(view: View, position: Int) {
        // The safe cast skips binding when the item at this position is not a CallIntroPagerItem,
        // and the inflated view is left as it is.
        val item = items[position] as? CallIntroPagerItem
        item?.run {
            view.findViewById<PanningBitmapView>(ViewIds.introBackgroundImage)
                .setImageResource(background)
            view.findViewById<ImageView>(ViewIds.introTextImage).apply {
                setImageResource(textImage)
                contentDescription = view.context.getString(textImageDescription)
            }
        }
    }
}
