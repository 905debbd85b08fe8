/*
 * Creates a new ResponseBody on each call, holding "{}" typed as application/json.
 */
package com.skt.nugumobilebase.nugusdk.api

import okhttp3.MediaType
import okhttp3.ResponseBody

fun emptyBody(): ResponseBody = ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}")
