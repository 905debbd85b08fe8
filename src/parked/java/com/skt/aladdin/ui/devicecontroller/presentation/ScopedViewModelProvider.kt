/*
 * On each invoke, supplies a DeviceControllerViewModel from the stored lifecycle owner, optional
 * qualifier and optional parameter supplier.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/** Scoped Viewmodel provider */
class ScopedViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: n.b.c.j.a?,
    private val parameters: (() -> Any)?,
) : () -> ViewModel {
    /**
     * The result is typed as the base ViewModel, so callers must cast it to reach
     * DeviceControllerViewModel members.
     */
    override fun invoke(): ViewModel =
        n.b.b.a.d.a.b.b(owner, DeviceControllerViewModel::class, qualifier, parameters)
}
