/*
 * Holds one mutable edit-mode flag, printed by toString as isEditMode.
 */
package com.skt.aladdin.ui.services.myqna.model

data class MyQnaHeader(var editMode: Boolean = false) {
    override fun toString(): String {
        return "MyQnaHeader(isEditMode=$editMode)"
    }
}
