/*
 * Kinds of number a ContactMdnDetail can carry; its type field is nullable.
 */
package com.skt.nugumobilecall.contact.domain.model

import androidx.annotation.Keep

@Keep
enum class ContactMdnType {
    MOBILE,
    HOME,
    OFFICE,
    ETC,
}
