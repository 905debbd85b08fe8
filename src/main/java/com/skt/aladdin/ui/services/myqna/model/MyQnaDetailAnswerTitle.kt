/*
 * Holds an answer count and a mutable edit-mode flag; toString prints the flag as isEditMode.
 */
package com.skt.aladdin.ui.services.myqna.model

data class MyQnaDetailAnswerTitle(val answersCount: Int = 0, var editMode: Boolean = false) {
    override fun toString(): String {
        return "MyQnaDetailAnswerTitle(answersCount=$answersCount, isEditMode=$editMode)"
    }
}
