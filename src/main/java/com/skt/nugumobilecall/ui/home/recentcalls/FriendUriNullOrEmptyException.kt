/*
 * Plain Exception subclass with no message, cause or fields of its own.
 */
package com.skt.nugumobilecall.ui.home.recentcalls

class FriendUriNullOrEmptyException: Exception()
