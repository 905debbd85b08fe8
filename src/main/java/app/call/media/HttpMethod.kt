/*
 * Shared string constants naming the HTTP GET and POST request methods.
 */
package app.call.media

internal object HttpMethod {
    val httpGet = "GET"
    val httpPost = "POST"
}
