package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.UpdateAlarmUseCase
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmSetter
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

internal object MoodlightRepositoryFactory : (n.b.c.l.a, n.b.c.i.a) -> UpdateAlarmUseCase {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): UpdateAlarmUseCase {
        val repository = scope.e<MoodLightRepository>(MoodLightRepository::class, null, null)
        val deviceGatewayClient = scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        // UpdateAlarmUseCase is served by AlarmSetter over the network MoodLightRepository and the
        // gateway client, both taken from scope.
        return AlarmSetter(repository, deviceGatewayClient)
    }

}
