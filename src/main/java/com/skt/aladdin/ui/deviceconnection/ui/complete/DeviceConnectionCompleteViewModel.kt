package com.skt.aladdin.ui.deviceconnection.ui.complete

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.bluetoothconnection.ApConnector
import com.skt.aladdin.ui.connection.DeviceCompleteInfo
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DeviceConnectionCompleteViewModel(
        private val deviceFeature: DeviceFeature,
        nuguPreference: NuguPreference
) : BaseViewModel(), KoinComponent {
    /**
     * 등록 성공 디바이스 상태 관련 정보
     */
    private val stateSource: DeviceCompleteInfo by inject {
        // Injected lazily on the first resource getter call, using the same deviceFeature.
        parametersOf(deviceFeature)
    }

    /**
     * 등록 성공 디바이스 관련 액션 서비스
     */
    private val actionSource: ApConnector by inject {
        // Always resolved with CallingMethod.Choose, whatever method the calling screen uses. It
        // is injected lazily, on the first notifyCompletion call.
        parametersOf(deviceFeature, CallingMethod.Choose)
    }

    /**
     * 커스텀 등록 성공 타이틀
     */
    val titleRes: Int
        get() = stateSource.getCompleteDescriptionRes()

    /**
     * 커스텀 등록 성공 서브 타이틀
     */
    val subtitleRes: Int
        get() = stateSource.getCompleteGuideRes()

    /**
     * 커스텀 등록 성공 이미지
     */
    val imageRes: Int
        get() = stateSource.getCompleteImageRes()

    /**
     * 커스텀 등록 성공 버튼 텍스트
     */
    val buttonTextRes: Int
        get() = stateSource.getStartButtonTextRes()

    /**
     * 체인지 와이파이 성공 이미지
     */
    val wifiChangeImageRes: Int
        get() = stateSource.getSettingImageRes()

    /**
     * 튜토리얼 진입 여부 확인
     * @param callingMethod 현재 액티비티의 사용 범주
     * @return true 튜토리얼 진입 필요, false 진입 불필요
     */
    fun shouldShowTutorial(callingMethod: CallingMethod) : Boolean {
        // True only for CallingMethod.Choose when the feature enables the tutorial. Every other
        // calling method gets false.
        return (callingMethod == CallingMethod.Choose && deviceFeature.isShowTutorial())
    }

    /**
     * 완료 알림
     */
    fun notifyCompletion() {
        actionSource.complete()
    }

    /**
     * 등록된 디바이스의 id와 사용자 id를 DeviceManager에 전달
     */
    fun saveDevice(userDevice: CreateUserDevice) {
        // Passes the device id first, then the user id.
        DeviceManager.selectByPocId(userDevice.deviceId, userDevice.userId)
    }

}
