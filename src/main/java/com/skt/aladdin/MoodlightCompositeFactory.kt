/*
 * Provides GetAlarmsUseCase as an AlarmListFetcher that combines three dependencies resolved from
 * the Koin scope by class alone: a MoodLightRepository, a DeviceGatewayClient and an AlarmMapper,
 * passed in that order.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmListFetcher
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightCompositeFactory : (Scope, DefinitionParameters) -> GetAlarmsUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAlarmsUseCase {
        // MoodlightNetworkFactory builds this type with no arguments, and
        // MoodlightRepositoryFactory resolves it the same way.
        val repository = scope.get<MoodLightRepository>(MoodLightRepository::class, null, null)
        val deviceGatewayClient = scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        val alarmMapper = scope.get<AlarmMapper>(AlarmMapper::class, null, null)
        return AlarmListFetcher(repository, deviceGatewayClient, alarmMapper)
    }

}
