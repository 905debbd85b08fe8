/*
 * Two selection modes, SELECT and ALL, with no value string.
 */
package com.skt.aladdin.ui.services.common

enum class SelectMode() {
    SELECT,
    ALL
}
