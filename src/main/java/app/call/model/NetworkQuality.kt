/*
 * Four network quality grades declared from GOOD down to WORST.
 */
package app.call.model

/**
 * NetworkQuality
 */
enum class NetworkQuality {
    GOOD,
    MEDIUM,
    BAD,
    WORST
}
