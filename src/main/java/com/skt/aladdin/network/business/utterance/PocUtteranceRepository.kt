/*
 * Fetches utterances for a pocId through a Retrofit service built from the inherited
 * TertiaryServer client, applying networkScheduler to the returned Single.
 */
package com.skt.aladdin.network.business.utterance

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.nugumobilebase.network.TertiaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class PocUtteranceRepository : TertiaryServer() {
    private val service = retrofit.create(PocUtteranceService::class.java)

    fun fetchUtterances(pocId: String): Single<PocUtterance> =
        service.getUtterances(
            pocId
        ).networkScheduler()
}
