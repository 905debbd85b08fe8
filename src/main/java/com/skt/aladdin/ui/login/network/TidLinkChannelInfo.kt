/*
 * Mutable holder for a link channel's name, ID and real-name flag.
 */
package com.skt.aladdin.ui.login.network

data class TidLinkChannelInfo(
    var linkChannelName: String?,
    var linkChannelID: String?,
    var linkIsRealName: Boolean
)
