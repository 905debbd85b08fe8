/*
 * Orders the three inquiry category levels by code and pairs each level with its error message
 * string and its selection prompt string.
 */
package com.skt.aladdin.ui.customercenter.inquiry

import com.skt.aladdin.R

enum class InquiryType(val code: Int, val messageRes: Int, val selectRes: Int) {
    LARGE(0, R.string.inquiry_category_error_large, R.string.inquiry_select_large),
    MEDIUM(1, R.string.inquiry_category_error_medium, R.string.inquiry_select_medium_and_small),
    SMALL(2, R.string.inquiry_category_error_small, R.string.inquiry_select_medium_and_small);

    companion object {
        private fun findByCode(code: Int): InquiryType {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            // if error, return first item
            return LARGE
        }

        /**
         * Steps one level up by code: findPrevious(SMALL) gives MEDIUM, and findPrevious(LARGE)
         * matches no code -1, so it returns LARGE.
         */
        fun findPrevious(type: InquiryType) = findByCode(type.code - 1)
    }
}
