/*
 * Holds nullable question text and warning message plus an edit-mode flag, all mutable; toString
 * reports the flag as isEditMode.
 */
package com.skt.aladdin.ui.services.myqna.model

data class MyQnaDetailQuestion(
    var questionContent: String? = null,
    var questionWarningMessage: String? = null,
    var editMode: Boolean = false
) {
    override fun toString(): String {
        return "MyQnaDetailQuestion(questionContent=$questionContent, questionWarningMessage=$questionWarningMessage, isEditMode=$editMode)"
    }
}
