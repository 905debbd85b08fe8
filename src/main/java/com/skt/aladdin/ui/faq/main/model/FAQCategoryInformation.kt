/*
 * Holds one FAQ category's code, name and selection flag; only isCurrentSelected is a var, and the
 * category holder reads it to pick the highlighted look.
 */
package com.skt.aladdin.ui.faq.main.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class FAQCategoryInformation (
    val bulletinBoardSystemCategoryTypeCode : String = ""
    , val bulletinBoardSystemCategoryName : String = ""
    , @ServerQualifier
    var isCurrentSelected : Boolean = false
)
