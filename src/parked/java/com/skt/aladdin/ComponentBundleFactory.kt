/*
 * Assembles a MoodLightViewModel2 from six use cases resolved from the Koin scope and one value
 * read from ServiceManager. Each lookup uses only the class, with no qualifier or parameters, so
 * the scope must hold a definition for every use case type or construction fails. The moodlight
 * factories supply ResetSettingsUseCase, ResetAlarmsUseCase, BrightnessUseCase, ModeUseCase and
 * GetAlarmsUseCase, and their own LightSettingsRepository and MoodLightRepository lookups resolve
 * first, as part of these calls.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.BrightnessUseCase
import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.aladdin.ui.moodlight.usecase.ObserveLightSettingsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.device.model.MoodLightViewModel2
import com.skt.aladdin.ui.services.common.ServiceManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ComponentBundleFactory : (Scope, DefinitionParameters) -> MoodLightViewModel2 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MoodLightViewModel2 {
        val observeUseCase: ObserveLightSettingsUseCase = scope.get(ObserveLightSettingsUseCase::class, null, null)
        val itemResetSettingsBlock: ResetSettingsUseCase = scope.get(ResetSettingsUseCase::class, null, null)
        val resetAlarmsUseCase: ResetAlarmsUseCase = scope.get(ResetAlarmsUseCase::class, null, null)
        val updatePowerUseCase: BrightnessUseCase = scope.get(BrightnessUseCase::class, null, null)
        val updateModeUseCase: ModeUseCase = scope.get(ModeUseCase::class, null, null)
        val getAlarmsUseCase: GetAlarmsUseCase = scope.get(GetAlarmsUseCase::class, null, null)
        // This is read on every invoke, so each view model receives whatever
        // ServiceManager.observable holds at that moment rather than a value kept by this object.
        val observable = ServiceManager.observable
        return MoodLightViewModel2(
            observeUseCase,
            itemResetSettingsBlock,
            resetAlarmsUseCase,
            updatePowerUseCase,
            updateModeUseCase,
            getAlarmsUseCase,
            observable
        )
    }

}
