/*
 * Groups a question's fields and its answers in one holder whose fields are all nullable and
 * mutable, and which is not Parcelable.
 */
package com.skt.aladdin.ui.services.myqna.model

import androidx.annotation.Keep

@Keep
data class MyQnaQuestionAndAnswer(
    var actionType: String? = null,
    var activeYesno: String? = null,
    var myQnAAnswerList: List<MyQnaAnswer>? = null,
    var questionContent: String? = null,
    var questionId: String? = null
)
