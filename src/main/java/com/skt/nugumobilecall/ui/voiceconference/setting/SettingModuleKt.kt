package com.skt.nugumobilecall.ui.voiceconference.setting

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin resolves each get() here, so every use case and RxSchedulers must be declared in some
 * loaded module.
 */
val module: Module = module {
    viewModel {
        GroupNameSettingViewModel(
            validateVoiceConferenceGroupNameUseCase = get(),
            addVoiceConferenceGroupUseCase = get(),
            changeVoiceConferenceGroupNameUseCase = get(),
            rxSchedulers = get()
        )
    }
}
