/*
 * Koin definition for the user settings page view model, mixing LoginModel and NuguPreference from
 * the scope with a newly created UserServiceRepository and MenuPanelRepository.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.menupanel.network.MenuPanelRepository
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.network.UserServiceRepository
import com.skt.nugumobilebase.business.preference.NuguPreference
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 사용자 설정 페이지
 */
internal object UserSettingPresenterFactory : (Scope, DefinitionParameters) -> UserSettingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingViewModel {
        // Argument order is login model, user service repository, menu panel repository, then
        // preferences, and only the first and last come from the scope.
        return UserSettingViewModel(scope.get(LoginModel::class, null, null), UserServiceRepository(), MenuPanelRepository(), scope.get(NuguPreference::class, null, null))
    }
}
