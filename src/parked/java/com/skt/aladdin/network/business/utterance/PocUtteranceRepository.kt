package com.skt.aladdin.network.business.utterance

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.nugumobilebase.network.TertiaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import i.a.s

/**
 * Uses TertiaryServer and its base URL, unlike the setting and auth repositories on
 * SecondaryServer.
 */
class PocUtteranceRepository : TertiaryServer() {
    private val service = TertiaryServer.createRetrofit(TertiaryServer.baseUrl).b(PocUtteranceService::class.java)

    fun fetchUtterances(pocId: String): s<PocUtterance> =
        service.getUtterances(
            pocId
        ).networkSchedulersSingle()
}
