/*
 * Reduced listing record with T114Entry's first six fields plus one time string.
 */
package com.skt.nugumobilecall.ui.home.t114.entry

data class T114SimpleEntry(
    val id: String,
    val imageUrl: String,
    val name: String,
    val category: String,
    val address: String,
    val phoneNumber: String,
    val time: String
)
