/*
 * Holds one page of FAQ entries with its paging details; the content and the counts may be null,
 * while first and last default to false.
 */
package com.skt.aladdin.ui.faq.main.model

import androidx.annotation.Keep

@Keep
data class FAQSelect (
    val content : List<FAQSelectInformation>? = null
    , var last : Boolean = false
    , var totalPages : Int? = null
    , var totalElements : Int? = null
    , var size : Int? = null
    , var number : Int? = null
    , var first : Boolean = false
    , var numberOfElements : Int? = null
)
