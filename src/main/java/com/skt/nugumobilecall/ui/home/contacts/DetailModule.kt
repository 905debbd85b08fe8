/*
 * A Koin module that registers the mappers and view models for the T114 list and detail screens.
 * The factories create a new mapper on each request, and both view models resolve their use cases,
 * schedulers and mappers from the container through get().
 */
package com.skt.nugumobilecall.ui.home.contacts

import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ui.home.t114.mapper.T114DetailEntryMapper
import com.skt.nugumobilecall.ui.home.t114.mapper.T114SimpleEntryMapper
import com.skt.nugumobilecall.util.CallEnvironment
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val detailModule: Module = module {

    factory {
        // The simple mapper gets the shared long date format and the localized yesterday label
        // read from the application's resources.
        val application = androidApplication()
        T114SimpleEntryMapper(
            CallEnvironment.longDateFormat,
            application.getString(StringIds.call_log_date_yesterday)
        )
    }

    factory { T114DetailEntryMapper() }

    viewModel {
        T114ListViewModel(
            getT114ListUseCase = get(),
            removeT114UseCase = get(),
            clearT114UseCase = get(),
            rxSchedulers = get(),
            t114SimpleMapper = get()
        )
    }

    viewModel {
        T114ViewModel(
            getT114UseCase = get(),
            getT114CallLogListUseCase = get(),
            rxSchedulers = get(),
            t114Mapper = get(),
            callLogItemMapper = get { parametersOf(androidContext()) }
        )
    }
}
