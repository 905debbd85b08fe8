package com.skt.aladdin.ui.services.opal.seniorschedule.data

import com.skt.aladdin.ui.services.myqna.model.MyQnaBannedWords
import com.skt.aladdin.util.isYes
import io.reactivex.functions.Function

/**
 * 금칙어가 있는지를 API 결과로부터 파싱한다.
 */
internal object NotBannedMapper : Function<MyQnaBannedWords, Boolean> {
    /**
     * True means no banned word: a "Y" flag maps to false.
     */
    override fun apply(response: MyQnaBannedWords) = !response.bannedYesno.isYes()
}
