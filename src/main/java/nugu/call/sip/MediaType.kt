/*
 * Holds the two media type strings, voice and video, as read-only values.
 */
package nugu.call.sip

object MediaType {
    val voice = "VOICE"
    val video = "VIDEO"
}
