/*
 * Contract for fetching one device's mood light alarms as a single list emission.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import io.reactivex.Single

interface GetAlarmsUseCase {

    fun getAlarms(device: UserDevice): Single<List<MoodLightAlarm>>
}
