/*
 * Shows one slide-show interval row as a formatted duration and a radio button that reflects the
 * row's selected flag. Clicks emitted by singleClick on the select view are mapped to a
 * ViewHolderData and pushed into the shared holderSubject. That ViewHolderData carries the row's
 * position, view type and current Parameter. A click anywhere else on the row is forwarded to that
 * select view, so both paths emit the same data.
 */
package com.skt.aladdin.ui.setting.device.theme.slideshow.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SlideShowTimeHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Must be set by bind before the row can be clicked, since the click mapping reads it.
     */
    private lateinit var parameter: Parameter
    init {
        itemView.findViewById<View>(R.id.vThemeSlideShowSelect).singleClick().map({
            // adapterPosition is read at click time, so it reflects the row's current position
            // rather than the one it had when created.
            ViewHolderData(adapterPosition, itemViewType, holderData = this@SlideShowTimeHolder.parameter)
        }).subscribe(holderSubject)
        itemView.setOnClickListener {
            it.findViewById<View>(R.id.vThemeSlideShowSelect).performClick()
        }
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        // Items carrying other data leave the row untouched.
        if (data is Parameter) {
            this.parameter = data
            itemView.findViewById<TextView>(R.id.tvThemeSlideShowTime).apply {
                text = DateUtils.formatDurationFromContext(this@SlideShowTimeHolder.context, parameter.time)
            }
            itemView.findViewById<AppCompatRadioButton>(R.id.rbThemeSlideShowSelect).apply {
                isChecked = parameter.isSelected
            }
        }
    }

    class SlideShowTimeHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): SlideShowTimeHolder {
            val v = inflater.inflate(R.layout.holder_theme_slide_show, parent, false)
            return SlideShowTimeHolder(v, holderSubject)
        }
    }

    data class Parameter(
            val time: Int,
            var isSelected: Boolean
    )
}
