/*
 * Builds a SplashViewModel from the same two scope lookups as the intro factory, LoginModel then
 * DeviceRepository. Neither is bound in AladdinModuleDefinition, so the Koin context must supply
 * both.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.splash.SplashViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Splash 화면 presenter 생성을 위한 factory
 */
internal object SplashPresenterFactory : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SplashViewModel {
        return SplashViewModel(
                scope.get<LoginModel>(LoginModel::class, null, null),
                scope.get<DeviceRepository>(DeviceRepository::class, null, null))
    }
}
