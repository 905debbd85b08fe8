package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import i.a.s

interface PocUtteranceSource {
    /**
     * Returns the list of utterance entries for the given POC id.
     */
    fun getUtterances(pocId: String): s<List<PocUtterance.PocUtteranceData>>
}
