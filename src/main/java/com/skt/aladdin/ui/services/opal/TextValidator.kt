package com.skt.aladdin.ui.services.opal

class TextValidator {

    // 한글, 영문, 숫자, 공백과 일부 문장부호 외의 문자가 있으면 true
    fun containsInvalidChars(text: String): Boolean {
        // The whole text must match, and + needs one character, so empty text returns true.
        return !ALLOWED_PATTERN.matches(text)
    }

    private val ALLOWED_PATTERN =
        Regex("[,.\"!?~0-9a-zA-Z\u3131-\u314e\u314f-\u3163\uac00-\ud7a3 ]+")
}
