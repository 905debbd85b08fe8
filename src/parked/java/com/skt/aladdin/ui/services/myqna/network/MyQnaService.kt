package com.skt.aladdin.ui.services.myqna.network

import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswerList
import com.skt.aladdin.ui.services.myqna.model.MyQnaBannedWords
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionAndAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList

import i.a.s

import l.j0

import retrofit2.z.b
import retrofit2.z.f_2
import retrofit2.z.o
import retrofit2.z.t

/**
 * Paths have no leading slash, so they resolve under the Retrofit base path. checkBanned expects
 * message already URL-encoded (encoded = true), as MyQnaServiceClient.checkBanned supplies it.
 */
interface MyQnaService {

    // problem answer
    @f_2("setting/myqna/answers")
    fun getAnswers(@t("questionId") questionId: String?): s<MyQnaAnswerList>

    // get question
    @f_2("setting/myqna/questions")
    fun getQuestions(): s<MyQnaQuestionList>

    // update problem question
    @o("setting/myqna/{questionId}")
    fun updateMyQnaForSingle(
        @retrofit2.z.s("questionId") questionId: String?,
        @retrofit2.z.a myQnaQuestionAndAnswer: MyQnaQuestionAndAnswer
    ): s<j0>

    // 나의질의 금칙어 체크
    @f_2("setting/myqna/banned/words")
    fun checkBanned(@t("message", encoded = true) message: String): s<MyQnaBannedWords>

    // 나의 질의 전체 삭제
    @b("setting/myqna/expire")
    fun deleteAll(): s<j0>
}
