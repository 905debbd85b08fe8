/*
 * Holds a celebrity list with a type code, a default id and items whose isSelected flag starts
 * false.
 */
package com.skt.aladdin.ui.services.alarm.data

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class Celebrities(val typeCode: String, val defaultId: String, val items: List<Item>) {
    @Keep
    data class Item(val id: String,
                    val name: String,
                    @field:ServerQualifier var isSelected: Boolean = false)
}
