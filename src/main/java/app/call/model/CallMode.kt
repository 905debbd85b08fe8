/*
 * Enumerates the two call modes, PEER2PEER and CONFERENCE.
 */
package app.call.model

/**
 * CallMode
 */
enum class CallMode {
    PEER2PEER,
    CONFERENCE
}
