/*
 * Forwards every scroll callback to the Rx emitter as the scrolled RecyclerView itself, stopping
 * once the subscriber has disposed.
 */
package com.skt.nugumobilebase.ui2

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.ObservableEmitter

internal class RecyclerScrollEmitter(val emitter: ObservableEmitter<RecyclerView>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!emitter.isDisposed) {
            emitter.onNext(recyclerView)
        }
    }
}
