/*
 * Models a response of product listings: an optional keyword with a link, two product groups each
 * wrapped with result metadata, and a bare product list. Every property is nullable and defaults
 * to null, so any part may be missing and each class can be built with no arguments. Readers must
 * null-check at every level before using a value.
 */
package com.skt.aladdin.ui.services.elevenst.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members. Each nested
 * class carries its own annotation as well.
 */
@Keep
data class OpenMarketProducts(
    val keyword: Keyword? = null,
    val reOrderItems: ProductsInfo? = null,
    val choiceItems: ProductsInfo? = null,
    val recommendationItems: List<Product>? = null
) {
    @Keep
    data class Keyword(
        val keyword: String? = null,
        val linkUrl: String? = null
    )

    /**
     * Wraps a product list with status fields. totalCount is a string held apart from document, so
     * it is not checked against the list's size.
     */
    @Keep
    data class ProductsInfo(
        val document: List<Product>? = null,
        val exception: String? = null,
        val resultCode: String? = null,
        val searchUrl: String? = null,
        val totalCount: String? = null
    )

    /**
     * Every property here is a nullable string except stock. No values are parsed or validated, so
     * callers convert numbers and dates themselves.
     */
    @Keep
    data class Product(
        val custOptiPrc:String? = null,
        val dispCtgr1No:String? = null,
        val dispCtgr2No:String? = null,
        val dispCtgr3No:String? = null,
        val dispCtgr4No:String? = null,
        val dlvPrc:String? = null,
        val dlvType:String? = null,
        val docType:String? = null,
        val dscPrc:String? = null,
        val evalGrade:String? = null,
        val imgUrl:String? = null,
        val mnrtBuyCanYn:String? = null,
        val orderDate:String? = null,
        val orderQty:String? = null,
        val prdName:String? = null,
        val prdNo:String? = null,
        val prdUrl:String? = null,
        val reOrderAble:String? = null,
        val reviewCount:String? = null,
        val selBgnDy:String? = null,
        val selEndDy:String? = null,
        val selStatCd:String? = null,
        val sellPrc:String? = null,
        val stock:Stock? = null
        ){
        /**
         * Holds at most one stock entry per product, with all values kept as strings.
         */
        @Keep
        data class Stock(
            val additionalPrice:String? = null,
            val optionValueName:String? = null,
            val statusCode:String? = null,
            val stockNo:String? = null,
            val stockQuantity:String? = null
        )
    }
}
