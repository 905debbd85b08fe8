/*
 * Pairs each FAQSelect emitted by an Rx stream with the category list given at construction, so
 * both travel on as one value.
 */
package com.skt.aladdin.ui.faq.main

import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.aladdin.ui.faq.main.model.FAQSelect
import io.reactivex.functions.Function

internal class FAQSelectPairMapper(private val categories: List<FAQCategoryInformation>) : Function<FAQSelect, Pair<List<FAQCategoryInformation>, FAQSelect>> {
    override fun apply(faqSelect: FAQSelect): Pair<List<FAQCategoryInformation>, FAQSelect> = categories to faqSelect

}
