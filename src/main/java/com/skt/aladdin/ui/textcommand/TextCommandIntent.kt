package com.skt.aladdin.ui.textcommand

import android.content.Context
import android.content.Intent

/**
 * [TextCommandActivity] 호출을 위한 [Intent] 생성
 *
 * @return [TextCommandActivity]을 호출하기 위한 인텐트
 */
fun Context.textCommandIntent(): Intent {
    // Explicit intent with no extras; the screen loads its own commands when created.
    return Intent(this, TextCommandActivity::class.java)
}
