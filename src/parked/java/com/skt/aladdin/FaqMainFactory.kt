package com.skt.aladdin

import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.network.FAQNetworkClient

/**
 * [FAQViewModel] Injection을 위한 Factory
 */
object FaqMainFactory : Function2<@ParameterName(name = "\$this\$viewModel") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, FAQViewModel> {

    /**
     * Neither argument is used; each FAQViewModel gets its own freshly built FAQNetworkClient.
     */
    override fun invoke(viewModel: n.b.c.l.a, it: n.b.c.i.a): FAQViewModel {
        val networkClient = FAQNetworkClient()

        return FAQViewModel(networkClient)
    }
}
