/*
 * Koin definition function that builds a NoticeListAdapter from the first definition parameter the
 * resolving caller passes in.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.notice.adapter.NoticeListAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object NoticeItemFactory :
    Function2<Scope, DefinitionParameters, NoticeListAdapter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): NoticeListAdapter =
        NoticeListAdapter(parameters.component1())
}
