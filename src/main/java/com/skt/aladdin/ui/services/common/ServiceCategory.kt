/*
 * Service categories MUSIC and TV, where value equals each constant's name.
 */
package com.skt.aladdin.ui.services.common

enum class ServiceCategory(val value: String) {
    MUSIC("MUSIC"),
    TV("TV")
}
