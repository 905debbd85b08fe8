/*
 * Contract for objects that expose an RxJava Completable through getState.
 */
package com.skt.nugumobilebase.helper

interface DeviceStateProvider {
    fun getState(): io.reactivex.Completable
}
