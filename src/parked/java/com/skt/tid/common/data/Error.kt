/*
 * Pairs an error code with a subcode and stamps the time each instance is created.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep

import g.g.c.a.c.TimeHelper

@Keep
data class Error(
    val errorCode: String,
    val errorSubCode: String
){
    private val errorTime: String = TimeHelper.Helper.now()
}
