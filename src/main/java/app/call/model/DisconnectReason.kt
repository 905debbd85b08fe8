/*
 * Lists why a call disconnected; CallEndInfo defaults to the first entry, NORMAL_CLOSE.
 */
package app.call.model

enum class DisconnectReason {

    NORMAL_CLOSE,
    NO_ANSWER,
    DECLINE,
    OEMCALL,
    MEDIA_FAULT,
    MEDIA_TO,
    EARLY_CLOSE
}
