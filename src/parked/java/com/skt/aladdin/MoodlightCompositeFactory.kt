package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmListFetcher
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

/**
 * Serves GetAlarmsUseCase through AlarmListFetcher.
 */
internal object MoodlightCompositeFactory : (n.b.c.l.a, n.b.c.i.a) -> GetAlarmsUseCase {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): GetAlarmsUseCase {
        // Uses the network MoodLightRepository, not LightSettingsRepository, plus the gateway
        // client and AlarmMapper, all from scope.
        val repository = scope.e<MoodLightRepository>(MoodLightRepository::class, null, null)
        val deviceGatewayClient = scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        val alarmMapper = scope.e<AlarmMapper>(AlarmMapper::class, null, null)
        return AlarmListFetcher(repository, deviceGatewayClient, alarmMapper)
    }

}
