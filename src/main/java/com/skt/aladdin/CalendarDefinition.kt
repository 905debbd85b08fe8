/*
 * Koin definition for the Google calendar view model, whose common service repository is resolved
 * from the scope by class with no qualifier or parameters, so it must be registered in the same
 * graph.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.calendar.GoogleCalendarViewModel
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object CalendarDefinition : Function2<Scope, DefinitionParameters, GoogleCalendarViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GoogleCalendarViewModel {
        return GoogleCalendarViewModel(scope.get(ServiceCommonRepository::class, null, null))
    }
}
