/*
 * Registers this screen's mapper and view model with Koin.
 */
package com.skt.nugumobilecall.ui.voiceconference.history

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * factory makes a new mapper per request; get() fills each constructor argument by type.
 */
val voiceConferenceHistoryModule: Module = module {
    // mapper
    factory { CallHistoryMapper(androidContext(), get()) }

    // view model
    viewModel { RecentVoiceConferenceViewModel(get(), get()) }
}
