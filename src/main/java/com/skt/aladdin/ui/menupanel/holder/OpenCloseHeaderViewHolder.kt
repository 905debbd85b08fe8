/*
 * Renders a collapsible section header whose arrow icon and spoken description reflect whether the
 * section is open, and reports taps as a request to flip that state. The factory carries the title
 * string resource into each holder. bind records the open state and re-arms the tap handler. The
 * click listener then sends the opposite state once and disarms itself, so the owner must rebind
 * the header before it accepts another tap.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class OpenCloseHeaderViewHolder internal constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
    @StringRes title: Int
) : BaseViewHolder(itemView) {
    /**
     * This is the string resource id for the header text, copied from the constructor parameter in
     * init.
     */
    private val title: Int
    private var isOpen = false
    /**
     * It starts false, so taps before the first bind are ignored.
     */
    private var isClickable = false
    override fun bind(item: Item<*>) {
        val isOpen = item.data as? Boolean
        // Data that is not a Boolean returns before isClickable is set, so the header stays
        // unresponsive to taps.
        if (isOpen == null) return
        this.isOpen = isOpen
        itemView.findViewById<TextView>(ViewIds.tvTitle).setText(title)
        // pick chooses between the up and down arrow according to the open state.
        itemView.findViewById<ImageView>(ViewIds.ivOpenClose).setImageResource(
            this.isOpen.pick(R.drawable.common_icon_select_up,
                R.drawable.common_icon_select_down
            )
        )
       // The description is the title, a space, then an open or close label chosen from the
       // current state, followed by the button label.
       itemView.findViewById<ImageView>(ViewIds.ivOpenClose).contentDescription= getString(title)+" "+  this.isOpen.pick(getString(R.string.content_description_close),
            getString(R.string.content_description_open)
        )+ getString(R.string.content_description_button)
        // This re-arms the click listener after every successful bind.
        isClickable = true
    }

    /**
     * Each factory fixes one title, so every section gets its own factory instance.
     */
    class Factory(@StringRes private val title: Int) :
        ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView: View =
                inflater.inflate(R.layout.holder_menu_open_close_header, parent, false)
            return OpenCloseHeaderViewHolder(itemView, holderSubject, title)
        }
    }

    init {
        itemView.findViewById<FrameLayout>(ViewIds.layoutOpenClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This guards against repeated taps. For example, if the header was bound with
                // isOpen true, the first tap sends false and later taps send nothing until bind
                // runs again.
                if (!isClickable) return
                isClickable= false
                holderSubject.onNext(
                    ViewHolderData(
                        holderViewType = itemViewType,
                        holderData = !isOpen
                    )
                )
            }
        })
        // The field can be assigned after the listener is set up because the listener never reads
        // title.
        this.title = title
    }
}
