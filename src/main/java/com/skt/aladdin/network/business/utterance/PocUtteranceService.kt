/*
 * Declares the single utterance GET, with pocId substituted into the {pocId} path segment.
 */
package com.skt.aladdin.network.business.utterance

import retrofit2.http.Path
import com.skt.aladdin.model.network.pocutterance.PocUtterance
import io.reactivex.Single
import retrofit2.http.GET

interface PocUtteranceService {
    @GET("utterance/{pocId}")
    fun getUtterances(@Path("pocId") pocId: String): Single<PocUtterance>
}
