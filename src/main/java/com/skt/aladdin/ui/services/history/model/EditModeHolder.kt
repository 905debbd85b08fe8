/*
 * Holds a mutable edit-mode flag, off by default, for subclasses.
 */
package com.skt.aladdin.ui.services.history.model

import com.skt.nugumobilebase.network.ServerQualifier

open class EditModeHolder {
    @field:ServerQualifier
    var isEditMode: Boolean = false
}
