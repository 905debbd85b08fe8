/*
 * Watches a content URI and reports changes through changeLiveData. Registration happens inside
 * the Observable, so disposing the subscription unregisters the observer; subscriptions last until
 * onCleared, and each observe call adds another registration.
 */
package com.skt.nugumobilebase.viewmodel.observer

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

class UriObserverViewModel(private val contentResolver: ContentResolver) : BaseViewModel() {
    val changeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun observe(uri: Uri, notifyForDescendants: Boolean) {
        // Handler() binds to the calling thread's Looper, so observe needs a thread with one.
        Observable.create<Pair<Boolean, Uri?>> { emitter ->
            val observer = UriChangeObserver(
                emitter,
                Handler()
            )

            contentResolver.registerContentObserver(uri, notifyForDescendants, observer)

            emitter.setCancellable {
                contentResolver.unregisterContentObserver(observer)
            }
        }
            .subscribe {
                // Posts the notifyForDescendants flag, not the emitted pair, so observers learn
                // only that some change happened.
                changeLiveData.postValue(notifyForDescendants)
            }
            .addTo(destroyDisposables)
    }
}
