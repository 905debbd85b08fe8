/*
 * Holds one dictionary lookup record: only historyDate is required, all other fields default to
 * null, and edit-mode state comes from EditModeHolder.
 */
package com.skt.aladdin.ui.services.history.dictionary.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.services.history.model.EditModeHolder

@Keep
data class DictionaryHistory(
    val historyDate: String,
    val historySequenceNumber: Int? = null,
    val inputWord: String? = null,
    val outputUrl: String? = null,
    val outputWord: String? = null,
    val rank: Int? = null,
    val userId: String? = null,
) : EditModeHolder()
