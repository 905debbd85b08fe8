/*
 * Reports each content change on the watched Uri to an Rx emitter as a (selfChange, uri) pair,
 * calling the base implementation first.
 */
package com.skt.nugumobilebase.ui2

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import io.reactivex.ObservableEmitter

class ContentChangeObserver(
    private val emitter: ObservableEmitter<Pair<Boolean, Uri?>>,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        emitter.onNext(Pair(selfChange, uri))
    }
}
