/*
 * Adapts the network utterance API to PocUtteranceSource. It fetches the utterance response for an
 * id and maps it to its content list, so callers see only the data entries. Errors from the fetch
 * pass through unchanged.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.aladdin.network.business.utterance.PocUtteranceRepository as PocUtteranceApi
import io.reactivex.Single
import io.reactivex.functions.Function

class PocUtteranceRepository(private val pocUtteranceApi: PocUtteranceApi) : PocUtteranceSource {
    override fun getUtterances(pocId: String): Single<List<PocUtterance.PocUtteranceData>> {
        return pocUtteranceApi.fetchUtterances(pocId)
                .map(PocUtteranceContentMapper)
    }

    /**
     * Keeps only the content list and drops the rest of the response.
     */
    private object PocUtteranceContentMapper : Function<PocUtterance, List<PocUtterance.PocUtteranceData>> {
        override fun apply(it: PocUtterance): List<PocUtterance.PocUtteranceData> {
            return it.content
        }
    }
}
