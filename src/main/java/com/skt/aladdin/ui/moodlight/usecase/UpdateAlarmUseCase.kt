/*
 * Contract for saving one alarm value for a device and mood light type; token and parameters may
 * be null.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import io.reactivex.Single

interface UpdateAlarmUseCase {

    fun update(device: UserDevice, token: String?, alarmValue: MoodLightAlarm.AlarmValue, moodLightType: String, parameters: HashMap<String, Any>?): Single<Unit>
}
