package com.skt.aladdin

import com.skt.aladdin.ui.faq.main.adapter.FAQCategoryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * [FAQCategoryAdapter] Injection을 위한 Factory
 */
object FaqMainItemFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, FAQCategoryAdapter> {

    /**
     * Only params matters here; FAQCategoryAdapter is built around the ViewModelHolder obtained
     * from it.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): FAQCategoryAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return FAQCategoryAdapter(viewModelHolder)
    }
}
