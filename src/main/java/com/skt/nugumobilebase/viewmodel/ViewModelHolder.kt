package com.skt.nugumobilebase.viewmodel

import androidx.lifecycle.LifecycleOwner

/**
 * Provides a view model together with the lifecycle owner it is used with.
 */
interface ViewModelHolder<T : BaseViewModel> {
    val viewModel : T
    /**
     * Owner for observing viewModel's LiveData; observers are removed when it is destroyed.
     */
    val lifecycleOwner : LifecycleOwner
}
