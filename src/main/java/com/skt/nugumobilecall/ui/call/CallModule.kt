/*
 * Koin definitions for the call screens; each viewModel entry gives one instance per owning
 * screen.
 */
package com.skt.nugumobilecall.ui.call

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The call screen's view models.
val callModule = module {
    viewModel { CallActionViewModel() }
    viewModel { RingingViewModel() }
    viewModel { VoiceConferenceCallViewModel(get(), get(), get()) }
}
