package com.skt.aladdin

import com.skt.aladdin.ui.faq.main.adapter.FAQSelectAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * [FAQSelectAdapter] Injection을 위한 Factory
 */
object FaqCategoryFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, FAQSelectAdapter> {

    /**
     * FAQSelectAdapter depends only on the ViewModelHolder obtained from params; factory is not
     * read.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): FAQSelectAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return FAQSelectAdapter(viewModelHolder)
    }
}
