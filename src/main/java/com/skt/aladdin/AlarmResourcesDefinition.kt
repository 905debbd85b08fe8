/*
 * Koin definition that builds an alarm mapper from the application's resources, so Koin must have
 * been started with an Android context before this runs.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.alarm.AlarmMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.android.ext.koin.androidContext

object AlarmResourcesDefinition : Function2<Scope, DefinitionParameters, AlarmMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlarmMapper {
        // resources of the Android application held by the scope
        return AlarmMapper(scope.androidContext().resources)
    }
}
