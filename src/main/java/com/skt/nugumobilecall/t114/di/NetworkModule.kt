/*
 * Koin module for the T114 feature. It builds a T114SearchRepository, passes it to T114Repository,
 * and binds each of the four history and detail use case interfaces to an implementation.
 */
package com.skt.nugumobilecall.t114.di

import com.skt.nugumobilecall.t114.data.network.T114SearchRepository
import com.skt.nugumobilecall.t114.data.repository.T114Repository
import com.skt.nugumobilecall.t114.usecase.ClearT114History
import com.skt.nugumobilecall.t114.usecase.ClearT114HistoryImpl
import com.skt.nugumobilecall.t114.usecase.GetT114Detail
import com.skt.nugumobilecall.t114.usecase.GetT114DetailImpl
import com.skt.nugumobilecall.t114.usecase.GetT114History
import com.skt.nugumobilecall.t114.usecase.GetT114HistoryImpl
import com.skt.nugumobilecall.t114.usecase.RemoveT114History
import com.skt.nugumobilecall.t114.usecase.RemoveT114HistoryImpl
import org.koin.dsl.module

private val networkModule = module {

    // All bindings are factories, so every injection creates new objects rather than sharing one.
    factory { T114SearchRepository() }

    factory { T114Repository(get()) }

    factory<GetT114History> { GetT114HistoryImpl(get()) }

    factory<GetT114Detail> { GetT114DetailImpl(get()) }

    factory<RemoveT114History> { RemoveT114HistoryImpl(get()) }

    factory<ClearT114History> { ClearT114HistoryImpl(get()) }
}

/**
 * Exposes the private module so it can be registered with Koin.
 */
fun getNetworkModule() = networkModule
