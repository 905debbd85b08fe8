/*
 * Koin definition for the celeb view model, pairing a new celeb voice repository with the
 * DeviceInfo2 object itself, which is passed as a value rather than constructed or resolved.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.celeb.CelebViewModel
import com.skt.aladdin.ui.services.celeb.network.CelebVoiceRepository
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object CelebDefinition : Function2<Scope, DefinitionParameters, CelebViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CelebViewModel {
        return CelebViewModel(CelebVoiceRepository(), DeviceInfo2)
    }

}
