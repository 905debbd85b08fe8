/*
 * Holds the call server environment, the business server URL and a header map, with value
 * equality, hashing and a text form over all three.
 */
package com.skt.nugumobilecall.call.state

import app.call.model.ServerEnvironment

class CallBizModel(
    val callServerType: ServerEnvironment,
    val bizServerUrl: String,
    val bizServerHeader: HashMap<String, String>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is CallBizModel) {
            // Header maps compare by content, so two models with separate but equal maps are
            // equal; equality and the hash follow the map's current contents and change if it is
            // modified.
            return callServerType == other.callServerType && bizServerUrl == other.bizServerUrl && bizServerHeader == other.bizServerHeader
        }
        return false
    }

    override fun hashCode(): Int {
        var result = callServerType.hashCode()
        result = 31 * result + bizServerUrl.hashCode()
        result = 31 * result + bizServerHeader.hashCode()
        return result
    }

    override fun toString(): String {
        return "NuguCallBizModel(callServerType=$callServerType, bizServerUrl=$bizServerUrl, bizServerHeader=$bizServerHeader)"
    }

}
