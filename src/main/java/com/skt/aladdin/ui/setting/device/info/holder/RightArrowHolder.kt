/*
 * Shows a fixed title and a right-side status text for a row that can be tapped, and reports taps
 * through holderSubject. bind ignores the item entirely. The click stream is wired once in init
 * and lives as long as the holder.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class RightArrowHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    init {
        // singleClick supplies the click stream. Each tap becomes a ViewHolderData with no
        // payload, only this row's view type, which lets the receiver tell which row was tapped.
        itemView.singleClick()
            .map {
                // itemViewType is read when the tap happens, not at construction, so it reflects
                // the type the row is currently bound as.
                ViewHolderData(holderViewType = itemViewType)
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        itemView.findViewById<TextView>(ViewIds.title).text = getString(R.string.setting_device_info_wifi)
        itemView.findViewById<TextView>(ViewIds.rightInfo).text = getString(R.string.setting_device_info_need_connect)
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): RightArrowHolder {
            return RightArrowHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_right_arrow,
                    parent,
                    false
                ),
                holderSubject
            )
        }
    }
}
