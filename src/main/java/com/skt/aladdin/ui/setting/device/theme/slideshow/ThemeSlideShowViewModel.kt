/*
 * Loads and saves the slide-show interval through ThemeRepository and exposes the outcomes as
 * LiveData and events. Both calls take one value from DeviceManager.selectedDevice, map it through
 * filterMap, call the repository and bind the progress dialog. A loaded value goes to time, and a
 * load failure goes to finishErrors, which the screen treats as fatal. A completed save publishes
 * the number to savedTime, while save failures go to the shared error stream. Every subscription
 * is held in destroyDisposables.
 */
package com.skt.aladdin.ui.setting.device.theme.slideshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeSlideShowTime
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * 슬라이드쇼 화면 뷰모델
 */
class ThemeSlideShowViewModel(
    private val apiModel: ThemeRepository
) : BaseViewModel() {

    private val mutableTime = MutableLiveData<ThemeSlideShowTime>()
    val time: LiveData<ThemeSlideShowTime> get() = mutableTime

    // 조회 실패 시 화면을 닫는 확인 팝업으로 전달되는 에러
    private val finishErrorSubject = EventSubject<Throwable>()
    val finishErrors: EventLiveData<Throwable> get() = finishErrorSubject

    /**
     * Holds the last interval the server accepted, not merely the last one requested.
     */
    private val mutableSavedTime = MutableLiveData<Int>()
    val savedTime: LiveData<Int> get() = mutableSavedTime

    /**
     * 슬라이드 쇼 화면 간격 정보 가져오기
     */
    fun fetchSlideShowTime(deviceId: String) {
        // take(1) limits the chain to the device selected at call time, so later device changes do
        // not trigger another request.
        DeviceManager
            .selectedDevice
            .take(1)
            .filterMap { it.value }
            .flatMapSingle { apiModel.getSlideShowTime(it) }
            .bindProgressDialog(this)
            .doOnNext {
                mutableTime.value = it
            }
            .subscribeBy(onError = {
                finishErrorSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * 선택된 디바이스에 화면 전환 간격 설정을 저장한다.
     *
     * @param time 설정값
     */
    fun saveSlideShowTime(deviceId: String, time: Int) {
        // Mirrors the fetch chain but uses flatMapCompletable, since the repository reports only
        // success or failure.
        DeviceManager
            .selectedDevice
            .take(1)
            .filterMap { it.value }
            .flatMapCompletable { apiModel.setSlideShowTime(it, time) }
            .bindProgressDialog(this)
            .doOnComplete {
                // Set only when the save completes, so a failed save leaves the previous value and
                // the activity's result unchanged.
                mutableSavedTime.value = time
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }
}
