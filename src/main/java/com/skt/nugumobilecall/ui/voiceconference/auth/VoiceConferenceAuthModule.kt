package com.skt.nugumobilecall.ui.voiceconference.auth

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
/**
 * 사내 인증 화면의 ViewModel 을 등록하는 모듈
 */
val voiceConferenceAuthModule = module {
    viewModel {
        // Koin resolves each get() by the parameter's type: InviteByEmailUseCase, RoomAuthUseCase
        // and RxSchedulers must all be registered, or creation fails.
        VoiceConferenceAuthViewModel(get(), get(), get())
    }
}
