/*
 * Creates GroupViewHolder rows from the group layout, inflated with the parent's layout params but
 * not attached to it, and passes on the shared holderSubject so that group taps arrive on the
 * caller's stream.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class GroupViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        holderSubject: PublishSubject<ViewHolderData>
    ) = GroupViewHolder(
        inflater.inflate(R.layout.smarthome_holder_group, parent, false),
        holderSubject
    )
}
