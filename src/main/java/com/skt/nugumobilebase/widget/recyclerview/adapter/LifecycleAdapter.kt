/*
 * Adapter that uses a view model holder's lifecycle owner as its own lifecycle and mirrors the
 * view model's loading flag as a progress row. A true value appends the row and notifies the last
 * position. Any other value, null included, removes the first such row if one is present.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.dataset.LoadingState

abstract class LifecycleAdapter<ID_T : Enum<ID_T>, VM : BaseViewModel>(
    private val delegation: ViewModelHolder<VM>
) : ItemAdapter<ID_T>(), LifecycleOwner where ID_T : ItemKinds {

    init {
        observe(delegation.viewModel.loadingState) { isShow ->
            if (isShow == true) {
                containsId(LoadingState.LOADING_PROGRESS)
                notifyItemInserted(itemCount - 1)
            } else {
                val position = removeFirstOfKind(LoadingState.LOADING_PROGRESS)
                if (position >= 0) {
                    notifyItemRemoved(position)
                }
            }
        }
    }

    /**
     * Reports the holder's owner lifecycle as this adapter's own lifecycle.
     */
    override fun getLifecycle(): Lifecycle {
        return delegation.lifecycleOwner.lifecycle
    }
}
