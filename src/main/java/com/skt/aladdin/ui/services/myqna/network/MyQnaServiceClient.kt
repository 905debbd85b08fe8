/*
 * Wraps the Retrofit service with matching calls, creating it once from the inherited retrofit
 * instance on first use and applying networkScheduler to every returned Single.
 */
package com.skt.aladdin.ui.services.myqna.network

import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswerList
import com.skt.aladdin.ui.services.myqna.model.MyQnaBannedWords
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionAndAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

import io.reactivex.Single
import okhttp3.ResponseBody
import java.net.URLEncoder

class MyQnaServiceClient : SecondaryServer() {
    /**
     * Created on the first getService call and reused by all later calls.
     */
    private val serviceLazy = lazy { retrofit.create(MyQnaService::class.java) }

    fun getAnswers(questionId: String): Single<MyQnaAnswerList> {
        return getService().getAnswers(questionId).networkScheduler()
    }

    fun getQuestions(): Single<MyQnaQuestionList> {
        return getService().getQuestions().networkScheduler()
    }

    fun updateMyQnaForSingle(
        questionId: String,
        myQnaQuestionAndAnswer: MyQnaQuestionAndAnswer
    ): Single<ResponseBody> {
        return getService().updateMyQnaForSingle(questionId, myQnaQuestionAndAnswer)
            .networkScheduler()
    }

    fun checkBanned(message: String): Single<MyQnaBannedWords> {
        // Encodes as UTF-8 here because the interface marks the query as already encoded; for
        // example, a space becomes a plus sign.
        val encoder = URLEncoder.encode(message, "utf-8")
        return getService().checkBanned(encoder).networkScheduler()
    }

    /**
     * Calls the DELETE expire endpoint and hands back the response body unparsed.
     */
    fun deleteAll(): Single<ResponseBody> {
        return getService().deleteAll().networkScheduler()
    }

    private fun getService(): MyQnaService {
        return serviceLazy.value
    }
}
