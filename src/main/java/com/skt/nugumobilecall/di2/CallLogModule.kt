/*
 * Declares the Koin bindings for call logs: an API, a repository built on it, and use cases that
 * take their dependency from get(). @file:JvmName gives Java callers the file class name
 * CallLogModule.
 */
@file:JvmName("CallLogModule")

package com.skt.nugumobilecall.di2

import com.skt.nugumobilecall.calllog.data.network.CallLogApi
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import com.skt.nugumobilecall.calllog.usecase.CallLogListUseCase
import com.skt.nugumobilecall.calllog.usecase.CallLogListUseCaseImpl
import com.skt.nugumobilecall.calllog.usecase.CallLogPager
import com.skt.nugumobilecall.calllog.usecase.CallLogPagerImpl
import com.skt.nugumobilecall.calllog.usecase.DeleteAllCallLogsUseCase
import com.skt.nugumobilecall.calllog.usecase.DeleteAllCallLogsUseCaseImpl
import com.skt.nugumobilecall.calllog.usecase.DeleteCallLogUseCase
import com.skt.nugumobilecall.calllog.usecase.DeleteCallLogUseCaseImpl
import com.skt.nugumobilecall.calllog.usecase.GetCallLogUseCase
import com.skt.nugumobilecall.calllog.usecase.GetCallLogUseCaseImpl
import com.skt.nugumobilecall.calllog.usecase.GetCallLogsByYpIdUseCase
import com.skt.nugumobilecall.calllog.usecase.GetCallLogsByYpIdUseCaseImpl
import com.skt.nugumobilecall.calllog.usecase.GetMissedCallLogsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every binding is a factory, so each injection builds a new instance and no state is shared
 * between callers. Declaration order does not matter because get() resolves only when an instance
 * is requested.
 */
val callLogModule: Module = module {

    // Built with no arguments, so each resolution makes a new API object.
    factory<CallLogApi> { CallLogApi() }
    // get() supplies a fresh CallLogApi from the factory above.
    factory<CallLogRepository> { CallLogRepository(get()) }

    // Each get() resolves the type the constructor asks for. If no loaded module binds that type,
    // Koin fails when this use case is first requested, not when the module loads.
    factory<DeleteAllCallLogsUseCase> { DeleteAllCallLogsUseCaseImpl(get()) }
    factory<CallLogPager> { CallLogPagerImpl(get()) }
    factory<GetCallLogUseCase> { GetCallLogUseCaseImpl(get()) }
    factory<CallLogListUseCase> { CallLogListUseCaseImpl(get()) }
    factory<GetCallLogsByYpIdUseCase> { GetCallLogsByYpIdUseCaseImpl(get()) }
    factory<DeleteCallLogUseCase> { DeleteCallLogUseCaseImpl(get()) }
    // Bound to the concrete class itself, not to a separate implementation.
    factory<GetMissedCallLogsUseCase> { GetMissedCallLogsUseCase(get()) }
}
