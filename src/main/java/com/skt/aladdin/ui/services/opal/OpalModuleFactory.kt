/*
 * Declares the Koin module that wires the Opal screens for dose reminder, senior schedule and
 * lifestyle guide. The dose reminder and senior schedule features each get a data source, a
 * mapper, a repository and list and detail view models. Those two repositories are singletons, so
 * each feature's list and detail view models receive the same instance and any state it holds. The
 * APIs, mappers and lifestyle guide repository are factories, so each injection builds a new one.
 * androidContext() works only if Koin was started with an Android context.
 */
package com.skt.aladdin.ui.services.opal

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderItemMapper
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel
import com.skt.aladdin.ui.services.opal.dosereminder.data.DoseReminderApi
import com.skt.aladdin.ui.services.opal.dosereminder.data.DoseReminderRepository
import com.skt.aladdin.ui.services.opal.lifestyleguide.LifestyleGuideViewModel
import com.skt.aladdin.ui.services.opal.lifestyleguide.data.LifestyleGuideRepository
import com.skt.aladdin.ui.services.opal.seniorschedule.ScheduleItemMapper
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleDetailViewModel
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorScheduleLocalDataSource
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorScheduleRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Opal 서비스 모듈
 */
val opalModule = module {
    // Data Layer
    factory { DoseReminderApi() }
    // Each injection builds a fresh mapper from the application resources.
    factory { DoseReminderItemMapper(androidContext().resources) }
    // get() resolves the api by type, while MyQnaServiceClient is constructed directly here rather
    // than taken from Koin.
    single { DoseReminderRepository(get(), myQnaApi = MyQnaServiceClient()) }
    viewModel {
        // DeviceManager is passed as the object itself, not resolved through Koin.
        DoseReminderViewModel(
            repository = get<DoseReminderRepository>(),
            mapper = get<DoseReminderItemMapper>(),
            deviceManager = DeviceManager
        )
    }

    viewModel{
        // The detail view model resolves the same single repository as the list view model above.
        DoseReminderDetailViewModel(
            repository = get()
        )
    }

    // Data Layer
    factory { SeniorScheduleLocalDataSource() }
    factory { ScheduleItemMapper(androidContext().resources) }
    // Each of this repository's collaborators comes from a different source: api is resolved by
    // its declared parameter type, and the query client is created directly.
    single { SeniorScheduleRepository(api = get(), myQnaApi = MyQnaServiceClient()) }
    viewModel {
        SeniorScheduleViewModel(
            repository = get<SeniorScheduleRepository>(),
            mapper = get<ScheduleItemMapper>(),
            deviceManager = DeviceManager
        )
    }

    viewModel {
        SeniorScheduleDetailViewModel(repository = get())
    }

    // Lifestyle Guide
    factory {
        // Registered as a factory rather than a single, so no instance is shared between
        // injections.
        LifestyleGuideRepository()
    }

    viewModel {
        LifestyleGuideViewModel(api = get())
    }
}
