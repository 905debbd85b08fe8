/*
 * Wraps a single ViiAgentAuth under the viiAgentAuth property.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class ViiAgentAuthInfo(val viiAgentAuth: ViiAgentAuth)
