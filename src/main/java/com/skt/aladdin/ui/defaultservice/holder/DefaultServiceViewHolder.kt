/*
 * Renders one row of the default-service settings list and reports taps on it. The Factory
 * inflates the row layout, and bind stores the row's Parameter and fills three text views from it.
 * The click stream set up in init reads that stored Parameter later, so bind must run before the
 * first tap reaches the map step. Taps flow into the holderSubject given by whoever creates the
 * holder.
 */
package com.skt.aladdin.ui.defaultservice.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.device.defaultservice.model.DefaultServiceMenu
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DefaultServiceViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>
        ): DefaultServiceViewHolder {
            return DefaultServiceViewHolder(
                inflater.inflate(
                    R.layout.holder_setting_default_service,
                    parent,
                    false
                ), holderSubject
            )
        }
    }

    init {
        // each click emits the holder position together with the bound service type
        itemView.singleClick()
            .map {
                // adapterPosition and parameter are read at tap time, so the emitted values match
                // the row's latest bind; reading parameter before any bind throws because it is
                // lateinit.
                ViewHolderData(holderPosition = adapterPosition, holderData = parameter.serviceType)
            }
            .subscribe(holderSubject)
    }

    private lateinit var parameter: Parameter

    override fun bind(item: Item<*>) {
        (item.data as? Parameter)?.run {
            this@DefaultServiceViewHolder.parameter = this
            itemView.findViewById<TextView>(ViewIds.tvDefaultServiceTitle).text =
                getString(this.serviceType!!.titleResId)
            itemView.findViewById<TextView>(ViewIds.tvDefaultServiceSub).text =
                getString(this.serviceType.subtitleResId)
            itemView.findViewById<TextView>(ViewIds.tvDefaultServiceCurrent).text = this.currentServiceName
        }
    }

    data class Parameter(
        val serviceType: DefaultServiceMenu? = null,
        val currentServiceName: String? = null
    )
}
