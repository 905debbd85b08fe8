/*
 * Holds one encyclopedia history entry, and only questionDatetime is required. Edit-mode state
 * such as isEditMode comes from EditModeHolder, and @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.skt.aladdin.ui.services.history.encyclopedia.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.services.history.model.EditModeHolder

@Keep
data class EncyclopediaHistory(
    val answer: String? = null,
    val question: String? = null,
    val questionDatetime: String,
    val readYesno: String? = null,
    val userWikiSearchHistoryId: String? = null,
    val wikipediaLinkUrl: String? = null,
    val wikipediaSource: String? = null,
    val wikipediaSourceName: String? = null
) : EditModeHolder()
