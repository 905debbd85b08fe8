package com.skt.aladdin.network.business.utterance

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import i.a.s
import retrofit2.z.f_2

interface PocUtteranceService {
    /**
     * The parameter annotation name must match {pocId} in the path.
     */
    @f_2("utterance/{pocId}")
    fun getUtterances(@retrofit2.z.s("pocId") pocId: String): s<PocUtterance>
}
