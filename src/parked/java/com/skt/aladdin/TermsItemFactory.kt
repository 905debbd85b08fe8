package com.skt.aladdin

import com.skt.aladdin.ui.setting.terms.adapter.TermsUserAdapter

/**
 * 약관 adapter
 */
internal object TermsItemFactory : (n.b.c.l.a, n.b.c.i.a) -> TermsUserAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): TermsUserAdapter {
        // Returns a new TermsUserAdapter per call; scope is not used.
        return TermsUserAdapter(parameters.a())
    }
}
