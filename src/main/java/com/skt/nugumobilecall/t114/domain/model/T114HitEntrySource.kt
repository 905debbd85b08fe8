/*
 * Holds the details of one place from a search hit, with every field nullable.
 */
package com.skt.nugumobilecall.t114.domain.model

import androidx.annotation.Keep

@Keep
data class T114HitEntrySource(
    val phoneNumber:String?,
    val category:String?,
    val name:String?,
    val openHours:T114OpenHours?,
    val ypId:String?,
    val roadAddr:String?,
    val diningcodeUrl:String?,
    val tag:List<String>?,
    val parking:T114Parking?,
    val addr: String?)
{
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var createdDate: String? = null
}
