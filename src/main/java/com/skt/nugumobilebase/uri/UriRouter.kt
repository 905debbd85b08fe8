/*
 * Contract for checking whether a URI is supported and then dispatching it.
 */
package com.skt.nugumobilebase.uri

import android.net.Uri

interface UriRouter {
    fun canHandle(uri: Uri): Boolean
    fun route(uri: Uri)
}
