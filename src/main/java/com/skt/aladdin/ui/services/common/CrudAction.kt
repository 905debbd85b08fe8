/*
 * Create, update and delete actions, each with a one-letter code in value.
 */
package com.skt.aladdin.ui.services.common

enum class CrudAction(val value: String) {
    CREATE("C"),
    UPDATE("U"),
    DELETE("D")
}
