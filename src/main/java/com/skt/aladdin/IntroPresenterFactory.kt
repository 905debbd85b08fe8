/*
 * Creates a LoginViewModel from LoginModel and DeviceRepository, both resolved unnamed and without
 * parameters. Neither type is bound in AladdinModuleDefinition, so the Koin context must provide
 * them or get throws.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.intro.LoginViewModel
import com.skt.aladdin.ui.login.LoginModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Intro 화면 presenter 생성을 위한 factory
 */
internal object IntroPresenterFactory : (Scope, DefinitionParameters) -> LoginViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LoginViewModel {
        return LoginViewModel(
                scope.get<LoginModel>(LoginModel::class, null, null),
                scope.get<DeviceRepository>(DeviceRepository::class, null, null))
    }
}
