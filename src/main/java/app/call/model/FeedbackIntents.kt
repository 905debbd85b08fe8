/*
 * Defines the fixed action strings for in-app feedback broadcasts. They cover registration, call
 * lifecycle, media switch and reinvite, conference room results, SDK start and outgoing-call
 * feedback, plus the one extra key they all share. Every constant is private, so code reaches them
 * only through the companion getters, as AddPartiErrorIntentSender does when it builds its intent.
 * Receivers match on the string values, so renaming a constant is harmless but changing a value
 * breaks matching.
 */
package app.call.model

/**
 * FeedbackIntents
 */
class FeedbackIntents {
    companion object {
        /**
         * Despite its name, this is the only extra key: getExtraKey returns it for the payloads of
         * every action, not just call-connected.
         */
        private const val CALL_CONNECTED_KEY = "FeedBackIntent_Key"

        /**
         * Registration lifecycle actions; their values share the FeedBackIntent. prefix that every
         * action here uses.
         */
        private const val REGISTERING_ACTION = "FeedBackIntent.REGISTERING"
        private const val REGISTER_FAIL_ACTION = "FeedBackIntent.REGISTERFAIL"
        private const val REGISTERED_ACTION = "FeedBackIntent.REGISTERED"
        private const val UNREGISTERING_ACTION = "FeedBackIntent.UNREGISTERING"
        private const val UNREGISTERED_ACTION = "FeedBackIntent.UNREGISTERED"

        /**
         * Call state actions, from dialing through disconnected.
         */
        private const val CALL_DIALING_ACTION = "FeedBackIntent.CALL_DIALING"
        private const val CALL_CONNECTING_ACTION = "FeedBackIntent.CALL_CONNECTING"
        private const val CALL_RINGING_ACTION = "FeedBackIntent.CALL_RINGING"
        private const val CALL_PROGRESS_ACTION = "FeedBackIntent.CALL_PROGRESS"
        private const val CALL_INCOMING_ACTION = "FeedBackIntent.CALL_INCOMING"
        private const val CALL_CONNECTED_ACTION = "FeedBackIntent.CALL_CONNECTED"
        private const val CALL_DISCONNECTING_ACTION = "FeedBackIntent.CALL_DISCONNECTING"
        private const val CALL_DISCONNECTED_ACTION = "FeedBackIntent.CALL_DISCONNECTED"


        private const val OUTCALL_FEEDBACK_SENT_ACTION = "FeedBackIntent.OUTCALL_FEEDBACK_SENT"

        private const val SDK_INITIATED_ACTION = "FeedBackIntent.SDK_INITIATED"

        private const val CALL_NETWORK_ACTION = "FeedBackIntent.CALL_NETWORK"

        /**
         * These values add a CALL_ prefix that the constant names lack, so search for the value,
         * not the name, when tracing receivers.
         */
        private const val SWITCH_OFFER_RECV_ACTION = "FeedBackIntent.CALL_SWITCH_OFFER_RECV"
        private const val SWITCH_ANSWER_RECV_ACTION = "FeedBackIntent.CALL_SWITCH_ANSWER_RECV"

        private const val REINVITE_COMPLETED_ACTION = "FeedBackIntent.CALL_REINVITE_COMPLETED"

        private const val CONFCALL_ROOM_CREATED_ACTION =
            "FeedBackIntent.CONFCALL_ROOM_CREATED"
        private const val CONFCALL_ROOM_NOTIFY_ACTION =
            "FeedBackIntent.CONFCALL_ROOM_NOTIFY"
        /**
         * The value reads CONFCALL_RECV_CONFROOMCERTRESULT rather than the constant's name, and
         * the add-participant action below follows the same pattern.
         */
        private const val CONFCALL_ROOM_CERT_RESULT_ACTION =
            "FeedBackIntent.CONFCALL_RECV_CONFROOMCERTRESULT"
        private const val CONFCALL_ADD_PARTI_RESULT_ACTION =
            "FeedBackIntent.CONFCALL_RECV_ADDPARTIRESULT"


        /**
         * Each getter is declared String? but returns a non-null constant, so Kotlin callers still
         * get a nullable type; Intent(String?) accepts it as it is.
         */
        fun getCallConnectedAction(): String? {
            return CALL_CONNECTED_ACTION
        }

        fun getCallConnectingAction(): String? {
            return CALL_CONNECTING_ACTION
        }

        fun getCallDialingAction(): String? {
            return CALL_DIALING_ACTION
        }

        fun getCallDisconnectedAction(): String? {
            return CALL_DISCONNECTED_ACTION
        }

        fun getCallDisconnectingAction(): String? {
            return CALL_DISCONNECTING_ACTION
        }

        fun getCallIncomingAction(): String? {
            return CALL_INCOMING_ACTION
        }

        fun getCallNetworkAction(): String? {
            return CALL_NETWORK_ACTION
        }

        fun getCallProgressAction(): String? {
            return CALL_PROGRESS_ACTION
        }

        fun getReinviteCompletedAction(): String? {
            return REINVITE_COMPLETED_ACTION
        }

        fun getCallRingingAction(): String? {
            return CALL_RINGING_ACTION
        }

        fun getSwitchAnswerRecvAction(): String? {
            return SWITCH_ANSWER_RECV_ACTION
        }

        fun getSwitchOfferRecvAction(): String? {
            return SWITCH_OFFER_RECV_ACTION
        }

        /**
         * AddPartiErrorIntentSender uses this action for its add-participant failure broadcast.
         */
        fun getConfcallAddPartiResultAction(): String? {
            return CONFCALL_ADD_PARTI_RESULT_ACTION
        }

        fun getConfcallRoomCertResultAction(): String? {
            return CONFCALL_ROOM_CERT_RESULT_ACTION
        }

        fun getConfcallRoomCreatedAction(): String? {
            return CONFCALL_ROOM_CREATED_ACTION
        }

        fun getConfcallRoomNotifyAction(): String? {
            return CONFCALL_ROOM_NOTIFY_ACTION
        }

        /**
         * Pair this key with any action above when putting or reading the Serializable extra.
         */
        fun getExtraKey(): String? {
            return CALL_CONNECTED_KEY
        }

        fun getOutcallFeedbackSentAction(): String? {
            return OUTCALL_FEEDBACK_SENT_ACTION
        }

        fun getRegisteredAction(): String? {
            return REGISTERED_ACTION
        }

        fun getRegisterFailAction(): String? {
            return REGISTER_FAIL_ACTION
        }

        fun getRegisteringAction(): String? {
            return REGISTERING_ACTION
        }

        fun getSdkInitiatedAction(): String? {
            return SDK_INITIATED_ACTION
        }

        fun getUnregisteredAction(): String? {
            return UNREGISTERED_ACTION
        }

        fun getUnregisteringAction(): String? {
            return UNREGISTERING_ACTION
        }
    }
}
