package com.skt.aladdin

import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.network.AlarmRepository
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

/**
 * Builds an AlarmViewModel; each invoke yields a new view model instance.
 */
internal object AlarmServiceFactory : (n.b.c.l.a, n.b.c.i.a) -> AlarmViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): AlarmViewModel {
        // AlarmRepository and NuguVoiceRepository are constructed anew on every call, unlike the
        // other three dependencies, which come from scope.
        val repository = AlarmRepository()
        val serviceCommonRepository = scope.e<ServiceCommonRepository>(ServiceCommonRepository::class, null, null)
        val deviceGatewayClient = scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        val nuguVoiceRepository = NuguVoiceRepository()
        val alarmMapper = scope.e<AlarmMapper>(AlarmMapper::class, null, null)
        return AlarmViewModel(
            repository,
            serviceCommonRepository,
            deviceGatewayClient,
            nuguVoiceRepository,
            alarmMapper
        )
    }

}
