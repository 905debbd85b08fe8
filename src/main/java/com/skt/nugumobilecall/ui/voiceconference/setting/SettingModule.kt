/*
 * Tells Koin how to build GroupNameSettingViewModel for the group-name screen and binds the name
 * validator to its interface.
 */
package com.skt.nugumobilecall.ui.voiceconference.setting

import com.skt.nugumobilecall.domain.conference.usecase.ValidateVoiceConferenceGroupNameUseCase
import com.skt.nugumobilecall.domain.conference.usecase.ValidateVoiceConferenceGroupNameUseCaseImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin resolves each get() here, so every use case and RxSchedulers must be declared in some
 * loaded module.
 */
val module: Module = module {
    // factory gives a new validator on every resolution instead of one shared instance.
    factory<ValidateVoiceConferenceGroupNameUseCase> { ValidateVoiceConferenceGroupNameUseCaseImpl() }
    viewModel {
        // Arguments are passed by name, so reordering the constructor parameters does not break
        // this definition.
        GroupNameSettingViewModel(
            validateVoiceConferenceGroupNameUseCase = get(),
            addVoiceConferenceGroupUseCase = get(),
            changeVoiceConferenceGroupNameUseCase = get(),
            rxSchedulers = get()
        )
    }
}
