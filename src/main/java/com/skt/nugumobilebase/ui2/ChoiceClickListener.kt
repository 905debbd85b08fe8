/*
 * Passes each single-choice click in a dialog to an Rx emitter as the clicked item index, and
 * skips the emission once the subscriber has disposed.
 */
package com.skt.nugumobilebase.ui2

import android.content.DialogInterface
import io.reactivex.ObservableEmitter

internal class ChoiceClickListener : DialogInterface.OnClickListener {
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
