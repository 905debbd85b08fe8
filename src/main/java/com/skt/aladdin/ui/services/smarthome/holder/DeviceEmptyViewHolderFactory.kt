/*
 * Creates DeviceEmptyViewHolder rows from the empty-device layout, inflated against parent without
 * attaching. The holderSubject argument is accepted to satisfy ViewHolderFactory but is not passed
 * on, so this row emits no click events.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DeviceEmptyViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        holderSubject: PublishSubject<ViewHolderData>
    ): BaseViewHolder {
        return DeviceEmptyViewHolder(
            inflater.inflate(R.layout.smarthome_holder_device_empty, parent, false)
        )
    }
}
