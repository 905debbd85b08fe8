/*
 * Registers a Koin module with both mappers as factories, so each injection gets a new instance,
 * and the picker view model with seven constructor arguments resolved by type.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker

import com.skt.nugumobilecall.ui.voiceconference.picker.mapping.CompanyContactMapper
import com.skt.nugumobilecall.ui.voiceconference.picker.mapping.UserContactMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val module = module {
    factory { CompanyContactMapper() }
    factory { UserContactMapper() }
    viewModel { VoiceConferenceContactPickerViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
