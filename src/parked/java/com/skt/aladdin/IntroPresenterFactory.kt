package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.intro.LoginViewModel
import com.skt.aladdin.ui.login.LoginModel

/**
 * Intro 화면 presenter 생성을 위한 factory
 */
internal object IntroPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> LoginViewModel {
    /**
     * Same dependencies as SplashPresenterFactory, LoginModel then DeviceRepository, taken from
     * the scope.
     */
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): LoginViewModel {
        return LoginViewModel(
                scope.e<LoginModel>(LoginModel::class, null, null),
                scope.e<DeviceRepository>(DeviceRepository::class, null, null))
    }
}
