/*
 * Loads this device's profile nickname, tracks edits to it, and allows saving only for a valid
 * nickname that differs from the loaded one. loadProfile sets originalNickname, nickname and
 * nicknameLiveData; onNicknameChanged updates nickname and saveEnabled; updateProfile sends
 * nickname and posts updateSuccess. Both network calls post failures to errorEventSubject, log
 * them, and are held in destroyDisposables.
 */
package com.skt.nugumobilecall.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.profile.domain.model.Profile
import com.skt.nugumobilecall.profile.service.impl.ProfileService
import com.skt.nugumobilecall.profile.service.impl.ProfileViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ProfileEditViewModel(
    private val getProfileUseCase: ProfileService,
    private val updateProfileUseCase: ProfileViewModel
) : BaseViewModel() {

    private var profile: Profile? = null

    private val _nicknameData = MutableLiveData<String>()
    val nicknameLiveData: LiveData<String> = _nicknameData

    private val _saveEnabled = MutableLiveData<Boolean>()
    val saveEnabled: LiveData<Boolean> = _saveEnabled

    private val _updateSuccess = EventSubject<Unit>()
    val updateSuccess: EventLiveData<Unit> = _updateSuccess

    /**
     * Baseline for saveEnabled. It stays empty until loadProfile succeeds, so any valid non-empty
     * input before then enables saving.
     */
    private var originalNickname = ""
    private var nickname = ""

    fun loadProfile() {
        // With a null device ID nothing is fetched and no error is posted.
        DeviceInfo2.getDeviceId()?.let {
            getProfileUseCase.fetchProfile(it).networkScheduler().doOnSuccess {
                profile = it

                originalNickname = it.nickname
                nickname = it.nickname
                _nicknameData.value = it.nickname
            }.doOnError {
                errorEventSubject.postEvent(it)
            }.subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    fun onNicknameChanged(nickname: String?, isValid: Boolean) {
        // A null nickname returns before saveEnabled is touched. Example: loaded "kim" with input
        // "kim" and valid gives false, while "lee" and valid gives true.
        this.nickname = nickname ?: return
        // 원래 닉네임과 다르고 유효한 경우에만 저장 가능
        _saveEnabled.value = nickname != originalNickname && isValid
    }

    fun updateProfile() {
        // Sends the current nickname with null as the second argument; saveEnabled is not checked
        // here.
        updateProfileUseCase.updateProfile(nickname, null).networkScheduler().doOnSuccess {
            _updateSuccess.postEvent(Unit)
        }.doOnError {
            errorEventSubject.postEvent(it)
        }.subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }
}
