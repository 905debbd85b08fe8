package com.skt.aladdin

import com.skt.aladdin.ui.home.HomeViewModel
import com.skt.aladdin.ui.home.network.HomeSettingRepository
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase

internal object HomePresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> HomeViewModel {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): HomeViewModel {
        // HomeSettingRepository is built fresh on every call instead of being resolved.
        // SendCommandUseCase comes from the scope.
        return HomeViewModel(HomeSettingRepository(),
                scope.e<SendCommandUseCase>(SendCommandUseCase::class, null, null))
    }
}
