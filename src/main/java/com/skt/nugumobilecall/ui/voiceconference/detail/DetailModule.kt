/*
 * Registers the two conference detail view models with Koin. Each constructor argument is resolved
 * by type from the container when the view model is created.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val voiceConferenceDetailModule = module {

    viewModel {
        VoiceConferenceDetailViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        VoiceConferenceRoomDetailViewModel(
            get(),
            get(),
        )
    }
}
