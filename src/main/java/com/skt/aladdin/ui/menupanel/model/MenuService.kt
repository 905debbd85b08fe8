/*
 * Holds one menu panel service entry as an immutable value. Every property is nullable and
 * defaults to null, so an instance can be built from any subset of fields, and readers must
 * null-check each one. Equality, hashing and copy cover all listed properties.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuService(
    val applicationUrl: String? = null,
    val auth: MenuAuth? = null,
    val categoryId: String? = null,
    val categoryOrder: Int? = null,
    val categoryTitle: String? = null,
    val deepLinkContent: String? = null,
    val deepLinkId: String? = null,
    val deepLinkUrl: String? = null,
    val newFlag: String? = null,
    val order: Int? = null,
    val requiredAppVersion: String? = null,
    val requiredDeviceYesno: String? = null,
    val serviceGroupTypeCode: String? = null,
    val serviceId: String? = null,
    val serviceImageUrl: String? = null,
    val serviceOrder: Int? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null,
    val supported: String? = null,
    val term: MenuTerm? = null,
    val uiType: String? = null,
    val viewType: String? = null,
    val voiceSentences: List<MenuVoiceSentence>? = null,
    val supportAppVersion: String? = null,
    val playYn: String? = null
)
