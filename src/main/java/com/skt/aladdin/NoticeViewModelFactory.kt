/*
 * Koin definition function that builds NoticeViewModel on its own new NoticeRepository, with no
 * scope lookups and no caller parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.notice.NoticeViewModel
import com.skt.aladdin.ui.notice.network.NoticeRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object NoticeViewModelFactory : Function2<Scope, DefinitionParameters, NoticeViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): NoticeViewModel =
        NoticeViewModel(NoticeRepository())
}
