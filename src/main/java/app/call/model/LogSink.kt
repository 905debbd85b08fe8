/*
 * Serializable sink with a single log method that takes a nullable message.
 */
package app.call.model

import java.io.Serializable

class LogSink : Serializable {

    fun log(message: String?) {}
}
