/*
 * Forwards the positive-button click to the Rx emitter as its `which` value (BUTTON_POSITIVE, -1),
 * unless the subscriber has already disposed.
 */
package com.skt.nugumobilebase.ui2

import android.content.DialogInterface
import io.reactivex.ObservableEmitter

internal class PositiveClickListener : DialogInterface.OnClickListener {
    private val subscriber: ObservableEmitter<Int>

    constructor(subscriber: ObservableEmitter<Int>) {
        this.subscriber = subscriber
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (subscriber.isDisposed != true) {
            subscriber.onNext(which)
        }
    }
}
