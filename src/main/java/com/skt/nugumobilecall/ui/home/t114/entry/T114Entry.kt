/*
 * Immutable record of one place listing's full details, all plain strings except the list of tags;
 * equality compares every field.
 */
package com.skt.nugumobilecall.ui.home.t114.entry

data class T114Entry(
    val id: String,
    val imageUrl: String,
    val name: String,
    val category: String,
    val address: String,
    val phoneNumber: String,
    val tags: List<String>,
    val diningCodeLink: String,
    val addressLandLot: String,
    val hours: String,
    val closeDays: String,
    val parking: String
)
