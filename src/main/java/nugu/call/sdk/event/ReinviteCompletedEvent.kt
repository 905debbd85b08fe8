package nugu.call.sdk.event

import java.io.Serializable

/** The payload of the call engine's re-INVITE-completed broadcast that the call screen reloads a conference on. */
class ReinviteCompletedEvent : Serializable
