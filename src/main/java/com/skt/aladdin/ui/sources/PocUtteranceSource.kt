/*
 * Declares the lookup that returns utterance data entries for a given id.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import io.reactivex.Single

interface PocUtteranceSource {
    fun getUtterances(pocId: String): Single<List<PocUtterance.PocUtteranceData>>
}
