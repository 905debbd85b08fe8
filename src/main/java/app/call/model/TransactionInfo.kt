/*
 * Holds one transaction's details as strings that start empty: id, id list, type, direction, note,
 * and inbound and outbound QoS. The companion supplies key names for four of them and the MO and
 * MT type values.
 */
package app.call.model

class TransactionInfo {

    var transactionId: String = ""
    var inboundQos: String = ""
    var outboundQos: String = ""
    var transactionType: String = ""
    var transactionIds: String = ""
    var direction: String = ""
    var note: String = ""

    /**
     * Returns every field to the empty string, matching its initial value.
     */
    fun clear() {
        transactionId = ""
        inboundQos = ""
        outboundQos = ""

        transactionType = ""
        transactionIds = ""

        direction = ""

        note = ""
    }

    /**
     * Key constants exist only for the QoS, type and id-list fields.
     */
    companion object {
        val inboundQosKey = "inboundQos"
        val outboundQosKey = "outboundQos"

        val transactionTypeKey = "transactionType"
        val transactionIdsKey = "transactionIds"

        val moType = "MO"
        val mtType = "MT"
    }
}
