/*
 * Shows one DeviceFeature as a row with its brand name and description. Creator inflates
 * holder_tmap_car_list and passes the subject to the holder. The holder's init ties item view
 * events to that subject and supplies the feature that is currently bound. bind stores the feature
 * and fills both text views from the brand's string resources.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.connection.DeviceBrandResolver
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

/**
 * T map for Car 목록 아이템 항목
 */
class TmapCarViewHolder(itemView: View,
                        holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    class Creator : ViewHolderFactory {

        override fun createViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      holderSubject: PublishSubject<ViewHolderData>): TmapCarViewHolder {
            return TmapCarViewHolder(
                    inflater.inflate(R.layout.holder_tmap_car_list, parent, false), holderSubject)
        }
    }

    private lateinit var feature: DeviceFeature

    private val brandInfo by lazy { DeviceBrandResolver() }

    init {

        // The lambda reads feature when it is called, not now, so it yields the last bound item.
        // Because feature is lateinit, it holds nothing until bind has run.
        itemView.bindTo(holderSubject, { feature })
    }

    override fun bind(item: Item<*>) {
        (item.data as? DeviceFeature)?.let {
            feature = it
            // Items whose data is not a DeviceFeature are ignored. When no brand resolves, both
            // text views keep whatever text they already had.
            brandInfo.findBrand(feature)?.let { res ->

                itemView.findViewById<TextView>(R.id.tvBrandName).text = getString(res.brandRes)
                itemView.findViewById<TextView>(R.id.tvBrandDescription).text = getString(res.descriptionRes)
            }
        }
    }
}
