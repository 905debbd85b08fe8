/*
 * Builds an AlarmViewModel for a Koin scope. AlarmRepository and NuguVoiceRepository are
 * constructed fresh on each call, while ServiceCommonRepository, DeviceGatewayClient and
 * AlarmMapper are resolved from the scope by class alone, with no qualifier or parameters, so a
 * definition for each of those three must be visible from that scope or the lookup fails.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.network.AlarmRepository
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Implementing the two-argument function type lets the object itself stand in as a Koin definition
 * lambda.
 */
internal object AlarmServiceFactory : (Scope, DefinitionParameters) -> AlarmViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlarmViewModel {
        val repository = AlarmRepository()
        val serviceCommonRepository = scope.get<ServiceCommonRepository>(ServiceCommonRepository::class, null, null)
        val deviceGatewayClient = scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        val nuguVoiceRepository = NuguVoiceRepository()
        val alarmMapper = scope.get<AlarmMapper>(AlarmMapper::class, null, null)
        return AlarmViewModel(
            repository,
            serviceCommonRepository,
            deviceGatewayClient,
            nuguVoiceRepository,
            alarmMapper
        )
    }

}
