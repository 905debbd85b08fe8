/*
 * Creates DeviceViewHolder rows from the device layout, inflated with the parent's layout params
 * but not attached to it, and hands over the shared holderSubject so that register and row taps
 * reach the caller's stream.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DeviceViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        holderSubject: PublishSubject<ViewHolderData>
    ) = DeviceViewHolder(
        inflater.inflate(R.layout.smarthome_holder_device, parent, false),
        holderSubject
    )
}
