/*
 * Registers the join view model with Koin, which resolves its dependency through get().
 */
package com.skt.nugumobilecall.ui.voiceconference.join

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    viewModel {
        JoinVoiceConferenceViewModel(get())
    }
}
