/*
 * Shows the home theme row of a device info list with a fixed title and subtitle. Each tap on the
 * row is logged for analytics and then passed on as the row's adapter position through the subject
 * the factory's caller supplies.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class HomeThemeHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    init {
        // doOnNext runs the logger before the subject's observers get the event, so each tap is
        // logged exactly once, whatever those observers do with it.
        itemView.clicks()
            .map { ViewHolderData(holderPosition = adapterPosition) }
            .doOnNext(HomeThemeClickLogger)
            .subscribe(holderSubject)
    }

    /**
     * The item is not read; both texts are fixed strings, so every bind writes the same values.
     */
    override fun bind(item: Item<*>) {
        itemView.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.setting_device_info_home_theme)
        itemView.findViewById<TextView>(R.id.tvSubTitle).text =
            getString(R.string.setting_device_info_home_theme_sub)
    }

    class HomeThemeHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): HomeThemeHolder {
            return HomeThemeHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_two_line_right_arraw,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
