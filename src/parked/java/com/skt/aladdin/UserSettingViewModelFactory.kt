package com.skt.aladdin

import com.skt.aladdin.ui.setting.user.adapter.UserMenuPresenter

/**
 * Stateless singleton; every invoke builds a new UserMenuPresenter whose only argument comes from
 * parameters.
 */
internal object UserSettingViewModelFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, UserMenuPresenter> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): UserMenuPresenter =
        UserMenuPresenter(parameters.a())
}
