package com.skt.aladdin

import com.skt.aladdin.ui.faq.search.FAQSearchViewModel
import com.skt.aladdin.ui.faq.search.network.FAQSearchRepository

/**
 * [FAQSearchViewModel] Injection을 위한 Factory
 */
object FaqSearchFactory : Function2<@ParameterName(name = "\$this\$viewModel") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, FAQSearchViewModel> {

    /**
     * Neither argument is used; every call constructs a separate FAQSearchRepository for the new
     * FAQSearchViewModel.
     */
    override fun invoke(viewModel: n.b.c.l.a, it: n.b.c.i.a): FAQSearchViewModel {
        val repository = FAQSearchRepository()

        return FAQSearchViewModel(repository)
    }

}
