package com.skt.aladdin.ui.services.alarm.data

import com.brandongogetap.stickyheaders.exposed.StickyHeader

// For sticky header item
data class AlarmSubHeader(
    val deviceName: String,
    val isMultipleSelectionSupported: Boolean,
    var isEditing: Boolean = false,
    var isSelectedAll: Boolean = false
): StickyHeader
