/*
 * One developer menu row, whose title is the only data the list shows.
 */
package com.skt.nugumobilecall.ui.dev

data class CallDevMenuItem(val title: String)
