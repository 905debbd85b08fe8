/*
 * Declares the connection states of a call; NONE is the only constant.
 */
package app.call.model

/**
 * State of a call connection as the feedback payloads carry it; a new holder starts at NONE.
 */
enum class ConnectionState {
    NONE
}
