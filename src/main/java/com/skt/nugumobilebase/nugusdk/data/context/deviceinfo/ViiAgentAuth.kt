/*
 * Holds an authorization code, client id and redirect URI as plain strings.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class ViiAgentAuth(
        val authorizationCode: String,
        val clientId : String,
        val redirectUri : String
)
