/*
 * Provides UpdateAlarmUseCase as an AlarmSetter that takes a MoodLightRepository and a
 * DeviceGatewayClient, both resolved from the Koin scope by class with no qualifier or parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.UpdateAlarmUseCase
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmSetter
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightRepositoryFactory : (Scope, DefinitionParameters) -> UpdateAlarmUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateAlarmUseCase {
        // This is the same MoodLightRepository lookup MoodlightCompositeFactory makes, so both use
        // cases receive whatever that definition yields.
        val repository = scope.get<MoodLightRepository>(MoodLightRepository::class, null, null)
        val deviceGatewayClient = scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        return AlarmSetter(repository, deviceGatewayClient)
    }

}
