package com.skt.nugumobilebase.nugusdk.api

import l.b0
import l.j0

/**
 * The body holds the empty JSON object "{}", not zero-length content.
 */
fun emptyBody(): j0 = j0.k(b0.d("application/json;charset=UTF-8"), "{}")
