/*
 * Koin module that registers the recent calls tab's CallLogMapper and RecentCallsViewModel,
 * resolving their other dependencies from the graph.
 */
package com.skt.nugumobilecall.ui.home.recentcalls

import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ui.home.recentcalls.mapper.CallLogMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * It must be loaded alongside modules that supply the date format and the view model's nine
 * dependencies, or resolution fails when they are created.
 */
val recentCallsModule = module {

    // The unknown-name label is read from app resources each time a mapper is built, because
    // factory gives a fresh instance per request.
    factory { CallLogMapper(unknownDeviceName = androidApplication().getString(StringIds.callLogUnknownName), callDateFormat = get()) }

    // The nine get() calls resolve by the constructor's parameter types, in order.
    viewModel { RecentCallsViewModel(
        get(), get(), get(), get(), get(), get(), get(), get(), get()
    ) }
}
