/*
 * A sticky header row for history lists. It holds mutable flags for whether the edit control is
 * shown (true by default) and whether edit mode is on (false by default).
 */
package com.skt.aladdin.ui.services.history.model

import androidx.annotation.Keep
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class HistoryTitle(
    @field:ServerQualifier var isVisibleEdit: Boolean = true,
    @field:ServerQualifier var isEditMode: Boolean = false
) : StickyHeader
