/*
 * Builds the Intent that opens MyQnaAddAnswerActivity, putting the answer, possibly null, under
 * the key that activity reads.
 */
package com.skt.aladdin.ui.services.myqna

import android.app.Activity
import android.content.Intent
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswer

fun Activity.myQnaAddAnswerIntent(answer: MyQnaAnswer?): Intent {
    return Intent(this, MyQnaAddAnswerActivity::class.java).apply {
        putExtra("extra_edit_answer", answer)
    }
}
