/*
 * Runs the getState Completables of DeviceManager, DeviceInfo2 and CallManager in that order, each
 * starting only after the previous one completes. The list of Completables is built on the first
 * startAll call and reused afterwards.
 */
package com.skt.aladdin.audio

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.DeviceStateProvider
import com.skt.nugumobilecall.call.CallManager
import io.reactivex.Completable

object StartupTasks {
    private val tasksLazy: Lazy<List<Completable>> = lazy {
        listOf(DeviceManager as DeviceStateProvider, DeviceInfo2 as DeviceStateProvider,
                CallManager as DeviceStateProvider).map { it.getState() }
    }

    fun startAll(): Completable = Completable.concat(getTasks())

    private fun getTasks(): List<Completable> = tasksLazy.value
}
