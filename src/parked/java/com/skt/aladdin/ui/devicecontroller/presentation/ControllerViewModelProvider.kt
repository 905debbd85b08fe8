/*
 * Function object that returns an UtteranceListAdapter each time it is invoked, passing the stored
 * component callbacks, nullable qualifier and nullable parameter supplier into the call chain.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import android.content.ComponentCallbacks

import com.skt.aladdin.ui.devicecontroller.presentation.list.UtteranceListAdapter

/** Resolves an [UtteranceListAdapter] for the given component. */
class ControllerViewModelProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: n.b.c.j.a?,
    private val parameters: (() -> Any)?,
) : () -> UtteranceListAdapter {
    override fun invoke(): UtteranceListAdapter {
        // The chain runs again on every invoke, and nothing is cached in this class.
        return n.b.a.b.a.a.a(componentCallbacks).c().e(UtteranceListAdapter::class, qualifier, parameters)
    }
}
