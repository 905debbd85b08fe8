package com.skt.aladdin

import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.menupanel.network.MenuPanelRepository
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.network.UserServiceRepository
import com.skt.nugumobilebase.business.preference.NuguPreference

/**
 * 사용자 설정 페이지
 */
internal object UserSettingPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> UserSettingViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): UserSettingViewModel {
        // LoginModel and NuguPreference are obtained through scope, but both repositories are
        // created on every call and are never shared.
        return UserSettingViewModel(scope.e(LoginModel::class, null, null), UserServiceRepository(), MenuPanelRepository(), scope.e(NuguPreference::class, null, null))
    }
}
