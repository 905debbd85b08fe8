/*
 * Bridges ContentObserver callbacks into an Rx emitter, emitting each change as a selfChange and
 * uri pair on the given Handler's thread.
 */
package com.skt.nugumobilebase.viewmodel.observer

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import io.reactivex.ObservableEmitter

/**
 * uri가 변할 때 rx 이벤트 날려주는 observer
 */
class UriChangeObserver(private val emitter: ObservableEmitter<Pair<Boolean, Uri?>>, handler: Handler) :
    ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        emitter.onNext(selfChange to uri)
    }
}
