/*
 * Maps each purchase-list category to a string resource for its label and a code string, and
 * offers lookups from an ordinal or from a code; the order row holder uses the code lookup to
 * label a service.
 */
package com.skt.aladdin.ui.purchase.category

import com.skt.aladdin.R

enum class PurchaseCategory(
    val labelResId: Int,
    val code: String
) {
    ALL(R.string.purchase_list_category_all, "ALL"),
    DOMINO(R.string.purchase_list_category_domino, "CP_DP"),
    BBQ(R.string.purchase_list_category_bbq, "CP_BBQ"),
    ELEVEN_ST(R.string.purchase_list_category_eleven_st, "CP_11ST"),
    CJO(R.string.purchase_list_category_cjo, "CP_CJO"),
    SK_STOA(R.string.purchase_list_category_sk_stoa, "CP_SKSTOA");

    companion object PurchaseCategoryLookup {
        /**
         * values() builds a new array on every call, so the array is taken once here and shared by
         * both lookups.
         */
        private val cachedValues = values()

        // Falls back to ALL when no category has the given ordinal
        fun findByOrdinal(typeOrdinal: Int): PurchaseCategory {
            return cachedValues.find { it.ordinal == typeOrdinal } ?: ALL
        }

        /**
         * Matches ignoring case, so "cp_bbq" finds BBQ; unlike findByOrdinal it returns null
         * instead of ALL when nothing matches.
         */
        fun findByCode(typeCode: String): PurchaseCategory? {
            return cachedValues.find { it.code.equals(typeCode, true) }
        }
    }
}
