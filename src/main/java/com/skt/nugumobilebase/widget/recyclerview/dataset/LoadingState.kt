/*
 * Provides two kinds for loading rows, a placeholder and a failure view, each taking its viewType
 * from the shared IdGenerator.
 */
package com.skt.nugumobilebase.widget.recyclerview.dataset

import com.skt.nugumobilebase.widget.recyclerview.viewholder.LoadingFailedViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.PlaceholderViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class LoadingState(
        override val viewFactory: ViewHolderFactory,
        override val viewType: Int = ItemKinds.IdGenerator.next()
): ItemKinds {
    LOADING_PROGRESS(PlaceholderViewHolder.PlaceholderFactory()),
    LOADING_FAILED(LoadingFailedViewHolder.LoadingFailedFactory())
}
