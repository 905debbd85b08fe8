/*
 * Sorts and searches names with Hangul awareness. compareNames orders names by the kind of their
 * first character. findMatchRange finds a keyword in which a compatibility consonant matches any
 * syllable starting with that consonant. Both share isHangulSyllable and toChosung and hold no
 * state.
 */
package com.skt.nugumobilecall.util

import java.text.Normalizer

class KoreanSearch {

    companion object {
        // 호환용 한글 자모의 초성
        private val jamoChars = charArrayOf(
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ',
            'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ',
            'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
        )

        // 한글 음절 범위: 가(\uAC00) ~ 힣(\uD7A3)
        private val hangulRange = '\uAC00'..'\uD7A3'

        // 정렬 그룹: 한글 0, 문자 1, 특수문자 2, 숫자 3, 그 외 4
        private fun charKind(ch: Char): Int =
            when {
                isHangulSyllable(ch) -> 0
                ch in '\u3131'..'\u314E' -> 0
                ch in '\u314F'..'\u3163' -> 0
                ch.isLetter() -> 1
                ch.isDigit() -> 3
                // A character that is no letter, digit or listed punctuation, such as a space,
                // falls in group 4; a blank name is treated as a space.
                ch !in """`-=~!@#$%^&*()_+\|;:'",<.>/?""" -> 4
                else -> 2
            }

        private fun isJamo(ch: Char): Boolean = ch in jamoChars

        fun compareNames(name1: String, name2: String): Int {
            val original1 = name1.trim()
            val original2 = name2.trim()

            val kind1 = charKind(original1.firstOrNull() ?: ' ')
            val kind2 = charKind(original2.firstOrNull() ?: ' ')

            when {
                kind1 == 0 && kind2 == 0 -> {
                    // NFKD splits each syllable into conjoining jamo, so two Hangul names compare
                    // by initial, vowel and final in code order.
                    val n1 = Normalizer.normalize(name1, Normalizer.Form.NFKD)
                    val n2 = Normalizer.normalize(name2, Normalizer.Form.NFKD)
                    return n1.compareTo(n2)
                }
                kind1 == kind2 -> return original1.compareTo(original2)
                else -> return kind1 - kind2
            }
        }

        // 한글 음절이면 초성으로 바꾼다
        fun toChosung(ch: Char): Char {
            return if (isHangulSyllable(ch)) {
                // Each initial consonant covers 588 consecutive syllables from 44032 (U+AC00). For
                // example, '나' is 45208, and (45208 - 44032) / 588 = 2 gives 'ㄴ'.
                jamoChars[(ch.code - 44032) / 588]
            } else {
                ch
            }
        }

        fun isHangulSyllable(ch: Char) = ch in hangulRange

        // keyword가 처음 일치하는 범위, 초성은 음절의 초성과 비교한다
        fun findMatchRange(string: String?, keyword: String): IntRange? {
            if (string == null) return null
            // A keyword longer than the string never matches; an empty keyword matches at once as
            // the empty range 0..-1.
            if (string.length - keyword.length < 0) return null
            val length = keyword.length
            var startIndex = 0
            val endIndex = string.length - keyword.length

            while (true) {
                var patternIndex = 0

                patternLoop@ while (patternIndex < length) {
                    val index = patternIndex + startIndex
                    if (isJamo(keyword[patternIndex])) {
                        // Non-syllables pass through toChosung unchanged, so a jamo in the keyword
                        // also matches that same jamo in the text.
                        if (keyword[patternIndex] != toChosung(string[index])) break@patternLoop
                    } else {
                        if (keyword[patternIndex] != string[index]) break@patternLoop
                    }

                    ++patternIndex
                }

                if (patternIndex == length) {
                    // Example: in "홍길동", "ㄱㄷ" fails at start 0 on 'ㅎ' and matches at start 1,
                    // giving 1..2.
                    return startIndex..startIndex + patternIndex - 1
                }

                if (startIndex == endIndex) {
                    return null
                }

                ++startIndex
            }
        }
    }
}
