/*
 * Enumerates call media types, VOICE and VIDEO; CallConfig defaults to VOICE.
 */
package app.call.model

/**
 * CallType
 */
enum class CallType {
    VOICE,
    VIDEO
}
