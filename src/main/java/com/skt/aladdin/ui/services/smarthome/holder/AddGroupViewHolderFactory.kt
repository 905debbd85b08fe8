/*
 * Creates AddGroupViewHolder rows from the add-group layout, inflated with the parent's layout
 * params but not attached to it, and passes on the caller's holderSubject so that the row's taps
 * reach that stream.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AddGroupViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        holderSubject: PublishSubject<ViewHolderData>
    ) = AddGroupViewHolder(
        inflater.inflate(R.layout.smarthome_holder_add_group, parent, false),
        holderSubject
    )
}
