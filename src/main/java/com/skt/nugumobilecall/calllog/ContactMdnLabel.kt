/*
 * Maps a contact number type to its display label; null and any type other than mobile, office and
 * home fall back to the default label.
 */
package com.skt.nugumobilecall.calllog

import android.content.res.Resources
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.contact.domain.model.ContactMdnType

fun ContactMdnType?.getLabel(resources: Resources): String = when (this) {
    ContactMdnType.MOBILE -> R.string.contact_mdn_type_mobile
    ContactMdnType.OFFICE -> R.string.contact_mdn_type_office
    ContactMdnType.HOME -> R.string.contact_mdn_type_home
    else -> R.string.contact_mdn_type_default
}.let { resources.getString(it) }
