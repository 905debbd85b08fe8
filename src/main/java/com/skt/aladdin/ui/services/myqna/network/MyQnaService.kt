/*
 * Declares Retrofit endpoints under setting/myqna, each returning a single-value RxJava Single;
 * the reads return model types while the update and delete calls return a raw ResponseBody.
 */
package com.skt.aladdin.ui.services.myqna.network

import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswerList
import com.skt.aladdin.ui.services.myqna.model.MyQnaBannedWords
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionAndAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * For checkBanned, encoded = true makes Retrofit send the message as given, so callers must
 * URL-encode it first; for the update, questionId fills the path and the object becomes the body.
 */
interface MyQnaService {

    // problem answer
    @GET("setting/myqna/answers")
    fun getAnswers(@Query("questionId") questionId: String?): Single<MyQnaAnswerList>

    // get question
    @GET("setting/myqna/questions")
    fun getQuestions(): Single<MyQnaQuestionList>

    // update problem question
    @POST("setting/myqna/{questionId}")
    fun updateMyQnaForSingle(
        @retrofit2.http.Path("questionId") questionId: String?,
        @retrofit2.http.Body myQnaQuestionAndAnswer: MyQnaQuestionAndAnswer
    ): Single<ResponseBody>

    // 나의질의 금칙어 체크
    @GET("setting/myqna/banned/words")
    fun checkBanned(@Query("message", encoded = true) message: String): Single<MyQnaBannedWords>

    // 나의 질의 전체 삭제
    @DELETE("setting/myqna/expire")
    fun deleteAll(): Single<ResponseBody>
}
