/*
 * Single source of Rx schedulers; io and main are open so a subclass can replace them.
 */
package com.skt.nugumobilecall.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The schedulers that view models and use cases subscribe and observe on (injected, so tests may swap them). */
open class RxSchedulers {
    open fun io(): Scheduler = Schedulers.io()
    open fun main(): Scheduler = AndroidSchedulers.mainThread()
    /**
     * mainThread and ui both delegate to main, so overriding main changes all three; computation
     * cannot be overridden.
     */
    fun mainThread(): Scheduler = main()
    fun ui(): Scheduler = main()
    fun computation(): Scheduler = Schedulers.computation()
}
