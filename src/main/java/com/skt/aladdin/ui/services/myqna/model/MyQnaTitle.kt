/*
 * Sticky header item holding a fixed edit-button visibility and a mutable edit-mode flag.
 */
package com.skt.aladdin.ui.services.myqna.model

import com.brandongogetap.stickyheaders.exposed.StickyHeader

data class MyQnaTitle(val visibleEdit: Boolean = true, var editMode: Boolean = false) : StickyHeader {
    override fun toString(): String {
        return "MyQnaTitle(isVisibleEdit=$visibleEdit, isEditMode=$editMode)"
    }
}
