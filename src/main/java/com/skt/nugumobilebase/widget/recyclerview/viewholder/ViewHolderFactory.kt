/*
 * Builds a BaseViewHolder inside a parent from an inflater, given the PublishSubject that the new
 * holder may send ViewHolderData events into.
 */
package com.skt.nugumobilebase.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

interface ViewHolderFactory {
    fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: io.reactivex.subjects.PublishSubject<ViewHolderData>
    ): BaseViewHolder
}
