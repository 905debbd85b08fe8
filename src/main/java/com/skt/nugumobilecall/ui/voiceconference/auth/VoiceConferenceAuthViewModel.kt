package com.skt.nugumobilecall.ui.voiceconference.auth

import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.widget.emailauth.EmailAuthService
import com.skt.nugumobilecall.voiceconference.usecase.InviteByEmailUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomAuthUseCase
import com.skt.nugumobilecall.rx.RxSchedulers
import io.reactivex.Completable
/**
 * 음성회의 사내 인증 화면의 ViewModel
 *
 * @param requestVoiceConferenceAuthEmailUseCase 사내 이메일 인증메일 요청
 * @param verifyVoiceConferenceAuthCodeUseCase 사내 이메일 인증번호 확인 요청
 */
class VoiceConferenceAuthViewModel(
    private val requestVoiceConferenceAuthEmailUseCase: InviteByEmailUseCase, // 사내 인증을 위한 입력한 이메일에 인증번호 발신 요청
    private val verifyVoiceConferenceAuthCodeUseCase: RoomAuthUseCase, // 사내 인증을 위한 이메일 인증번호 확인 요청
    private val rxSchedulers: RxSchedulers
) : BaseViewModel(), EmailAuthService {

    /**
     * 입력받은 인증번호를 확인하도록 요청.
     *
     * @param authCode 확인할 인증번호
     * @return 인증번호 확인 완료에 대한 결과
     */
    override fun confirmAuthCode(authCode: String): Completable {
        // The work runs on io and the result is delivered on main, so EmailAuthView can update
        // views directly. Nothing runs until the Completable is subscribed.
        return verifyVoiceConferenceAuthCodeUseCase.invoke(authCode)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
    }

    /**
     * 입력받은 이메일로 인증번호를 발신하도록 요청.
     *
     * @param authCode 인증번호를 받을 입력값
     * @return 이메일로 인증번호 전송완료 여부를 반환
     */
    override fun requestAuthCode(authCode: String): Completable {
        // The value passed in is the address the code is sent to, as the KDoc says, not a code.
        return requestVoiceConferenceAuthEmailUseCase.execute(authCode)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
    }
}
