/*
 * Shows the wake-up word as right-side text on a settings row and reports row clicks by position
 * through the shared subject. Click wiring happens once in init; bind sets the title every time
 * and the word and its blue color only when the item holds a String.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_setting_device_info_right_arrow.view.*
import io.reactivex.subjects.PublishSubject

class WakeUpWordHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    private lateinit var wakeUpWord: String

    init {
        // Position is read when each click is mapped, so a recycled holder sends the row it
        // currently shows.
        itemView.clicks()
            .map {
                ViewHolderData(
                    holderPosition = position
                )
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        itemView.tvTitle.text = getString(R.string.setting_device_info_wakeup_word)

        (item.data as? String)?.let {
            wakeUpWord = it
            itemView.tvRightInfo.text = wakeUpWord
            itemView.tvRightInfo.setTextColor(getColor(R.color.commonTextBlue))
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): WakeUpWordHolder {
            // The inflated layout must contain tvTitle and tvRightInfo, which bind reads through
            // the synthetic import.
            val view = inflater.inflate(R.layout.holder_setting_device_info_right_arrow, parent, false)
            return WakeUpWordHolder(view, holderSubject)
        }
    }
}
