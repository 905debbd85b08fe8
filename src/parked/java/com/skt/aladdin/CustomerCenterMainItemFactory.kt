package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.main.adapter.CustomerMenuAdapter

/**
 * 고객 센터 메인 리스트 어댑터
 */
internal object CustomerCenterMainItemFactory : (n.b.c.l.a, n.b.c.i.a) -> CustomerMenuAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): CustomerMenuAdapter {
        // Returns a new CustomerMenuAdapter per call; scope is not read.
        return CustomerMenuAdapter(parameters.a())
    }
}
