package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.splash.SplashViewModel

/**
 * Splash 화면 presenter 생성을 위한 factory
 */
internal object SplashPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> SplashViewModel {
    /**
     * Resolves LoginModel and DeviceRepository from the scope in constructor order. The parameters
     * are unused.
     */
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): SplashViewModel {
        return SplashViewModel(
                scope.e<LoginModel>(LoginModel::class, null, null),
                scope.e<DeviceRepository>(DeviceRepository::class, null, null))
    }
}
