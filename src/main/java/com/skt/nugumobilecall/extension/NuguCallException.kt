/*
 * Passes the optional code to NuguException as its message resource.
 */
package com.skt.nugumobilecall.extension

import com.skt.nugumobilebase.common.NuguException

class NuguCallException(code: Int?): NuguException(msgRes = code) {
}
