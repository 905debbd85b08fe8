package com.skt.aladdin.network.business.utterance

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.nugumobilebase.network.TertiaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import io.reactivex.Single

/**
 * Uses TertiaryServer and its base URL, unlike the setting and auth repositories on
 * SecondaryServer.
 */
class PocUtteranceRepository : TertiaryServer() {
    private val service = TertiaryServer.createRetrofit(TertiaryServer.baseUrl).create(PocUtteranceService::class.java)

    fun fetchUtterances(pocId: String): Single<PocUtterance> =
        service.getUtterances(
            pocId
        ).networkSchedulersSingle()
}
