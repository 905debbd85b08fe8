/*
 * Builds Intents that open MyQnaDetailActivity with a question list under
 * "extra_edit_question_list" and, in the second overload, a chosen question under
 * "extra_edit_question"; a null list is still put as an extra.
 */
package com.skt.aladdin.ui.services.myqna

import android.app.Activity
import android.content.Intent
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList

fun Activity.myQnaDetailIntent(list: MyQnaQuestionList?): Intent {
    return Intent(this, MyQnaDetailActivity::class.java).apply {
        putExtra("extra_edit_question_list", list)
    }
}

fun Activity.myQnaDetailIntent(list: MyQnaQuestionList?, question: MyQnaQuestion): Intent {
    return Intent(this, MyQnaDetailActivity::class.java).apply {
        putExtra("extra_edit_question_list", list)
        putExtra("extra_edit_question", question)
    }
}
