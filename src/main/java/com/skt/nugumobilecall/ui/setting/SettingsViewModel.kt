/*
 * Backs the settings screen. It loads profile and contact-sync display values, runs a manual
 * contact sync, uploads a new profile image, reports whether a battery-optimization guide is
 * needed, and forwards menu taps to menuSelected. Rx work subscribes on rxSchedulers.io() and
 * observes on the main thread, so LiveData values are set directly, and loadProfile and
 * syncContacts toggle progressState around their work. Every subscription logs errors and joins
 * destroyDisposables; only updateProfileImage also posts them to errorEventSubject.
 */
package com.skt.nugumobilecall.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.contactsync.ContactSyncStorage
import com.skt.nugumobilecall.contact.usecase.ContactSyncer
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.profile.service.impl.ProfileService
import com.skt.nugumobilecall.profile.service.impl.ProfileViewModel
import com.skt.nugumobilecall.util.BatteryOptimizationChecker
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.util.concurrent.TimeUnit

class SettingsViewModel(
    private val getProfileUseCase: ProfileService,
    private val updateProfileUseCase: ProfileViewModel,
    private val syncContactsUseCase: ContactSyncer,
    private val contactsSyncStorage: ContactSyncStorage,
    private val settingsFormat: SettingsFormatter,
    private val batteryOptimizationChecker: BatteryOptimizationChecker,
    private val rxSchedulers: RxSchedulers
) : BaseViewModel() {

    // 값이 없을 수 있으므로 빈 문자열로 가드한다
    private val userNumber: String = DeviceInfo2.getDeviceId() ?: ""

    // 프로필 이미지
    private val _profileImage = MutableLiveData<String>()
    val profileImage: LiveData<String> = _profileImage

    // 닉네임 값
    private val _nickname = MutableLiveData<String>()
    val nickname: LiveData<String> = _nickname

    // 닉네임 변경 필요 값
    private val _requiredNicknameChange = MutableLiveData<Boolean>()
    val requiredNicknameChange: LiveData<Boolean> = _requiredNicknameChange

    // 전화번호
    private val _phoneNumber = MutableLiveData<String>()
    val phoneNumber: LiveData<String> = _phoneNumber

    // 마지막 동기화 시간
    private val _lastSynced = MutableLiveData<String>()
    /**
     * Null means no sync on record.
     */
    val lastSynced: LiveData<String> = _lastSynced

    // 마지막 동기화 완료
    private val _syncComplete = MutableLiveData<Unit>()
    /**
     * Set on each completed syncContacts; as plain LiveData it is re-delivered to new observers.
     */
    val syncComplete: LiveData<Unit> = _syncComplete

    // 초기값 false
    private val _ignoreBatteryOptimization = MutableLiveData<Boolean>(false)
    /**
     * Changed only by refreshIgnoreBatteryOptimization.
     */
    val ignoreBatteryOptimization: LiveData<Boolean> = _ignoreBatteryOptimization

    private val _menuSelected = EventSubject<SettingsMenu>()
    val menuSelected: EventLiveData<SettingsMenu> = _menuSelected

    fun refreshIgnoreBatteryOptimization() {
        // Runs synchronously, so it must be called on the main thread for the value setter.
        _ignoreBatteryOptimization.value = batteryOptimizationChecker.needsBatteryOptimizationGuide()
    }

    fun loadProfile() {
        getProfileUseCase.fetchProfile(userNumber).subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.mainThread())
            .doOnSuccess {
                _profileImage.value = it.profile
                _nickname.value = it.nickname
                // The shown number comes from DeviceInfo2.getRegion(), not from the fetched
                // profile; null becomes an empty string before formatting.
                _phoneNumber.value = settingsFormat.formatPhoneNumber(DeviceInfo2.getRegion() ?: "")
                // A non-empty lastHash counts as a past sync. Only then is lastSyncDate formatted,
                // and a null date still yields null. With lastHash "" the label is null.
                if (contactsSyncStorage.lastHash?.isNotEmpty() == true) {
                    _lastSynced.value = contactsSyncStorage.lastSyncDate?.let(settingsFormat::formatDate)
                } else {
                    _lastSynced.value = null
                }
                // A null requiredNicknameChange counts as false.
                _requiredNicknameChange.value = it.requiredNicknameChange == true
            }.doOnSubscribe {
                // doOnSubscribe sits below subscribeOn, so it runs on the calling thread;
                // loadProfile must therefore be called on the main thread.
                progressState.value = true
            }.doFinally {
                // doFinally clears the progress state after success, error or disposal alike.
                progressState.value = false
            }.subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun selectMenu(menu: SettingsMenu) {
        _menuSelected.postEvent(menu)
    }

    fun syncContacts() {
        // The 3-second delay postpones the completion signal, so the progress state stays on at
        // least that long after the sync itself finishes.
        syncContactsUseCase.syncContacts(true)
            .delay(3, TimeUnit.SECONDS)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
            .doOnComplete {
                // Reads lastSyncDate straight from storage after the sync; unlike loadProfile, it
                // does not check lastHash.
                _lastSynced.value = contactsSyncStorage.lastSyncDate?.let(settingsFormat::formatDate)
                _syncComplete.value = Unit
            }.doOnSubscribe {
                progressState.value = true
            }.doFinally {
                progressState.value = false
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun updateProfileImage(file: File) {
        // Sends a null nickname with the file. Nothing is refreshed on success, so profileImage
        // keeps its old value until loadProfile runs again.
        updateProfileUseCase.updateProfile(null, file)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
            .doOnError { errorEventSubject.postEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
        .addTo(destroyDisposables)
    }

    /**
     * Entries passed through selectMenu; this view model only forwards them to menuSelected and
     * takes no action on any of them.
     */
    enum class SettingsMenu {
        CHANGE_PROFILE_IMAGE,
        CHANGE_PROFILE_NAME,
        CHANGE_MDN,
        MANAGE_BLOCKED_CONTACTS,
        MANAGE_HIDDEN_CONTACTS,
        SYNC_CONTACTS,
        REQUEST_IGNORE_BATTERY_OPTIMIZATION
    }
}
