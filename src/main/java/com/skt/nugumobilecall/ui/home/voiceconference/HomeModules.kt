/*
 * Declares the Koin module for the voice conference home screen and exposes it through HomeModule.
 */
package com.skt.nugumobilecall.ui.home.voiceconference

import com.skt.nugumobilecall.ui.home.conference.mapper.VoiceConferenceMapper
import com.skt.nugumobilecall.ui.home.conference.mapper.VoiceConferenceRoomMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val homeModule = module {
    // A factory definition builds a new mapper for every injection.
    factory { VoiceConferenceMapper()}
    factory { VoiceConferenceRoomMapper()}

    // Each constructor argument is resolved by type through get(), so every use case and the
    // schedulers must also be registered in a loaded module.
    viewModel {
        VoiceConferenceViewModel(
            getVoiceConferenceGroupsUseCase = get(),
            getVoiceConferenceGroupMembersUseCase = get(),
            startVoiceConferenceUseCase = get(),
            rxSchedulers = get(),
            roomMapper = get(),
            groupMapper = get(),
        )
    }
}
val HomeModule: Module
    get() = homeModule
