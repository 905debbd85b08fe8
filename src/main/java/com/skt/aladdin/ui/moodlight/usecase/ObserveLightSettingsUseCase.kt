/*
 * Contract returning LightSettings for one device as an Observable, which can emit repeatedly.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.LightSettings
import io.reactivex.Observable

/**
 * 무드등 설정 값을 관찰 하는 인터페이스
 */
interface ObserveLightSettingsUseCase {

    fun observe(device: UserDevice): Observable<LightSettings>
}
