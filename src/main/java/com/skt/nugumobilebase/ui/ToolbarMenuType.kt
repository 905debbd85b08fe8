/*
 * Maps each toolbar choice to the integer code carried in the intent extra, and fromCode turns a
 * null or unknown code into BACK.
 */
package com.skt.nugumobilebase.ui

enum class ToolbarMenuType(val code: Int) {
    CLOSE(0),
    BACK(1),
    ;

    companion object {
        fun fromCode(code: Int?): ToolbarMenuType {
            return values().firstOrNull { it.code == code } ?: BACK
        }
    }
}
