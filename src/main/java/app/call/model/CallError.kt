/*
 * Holds an error code and message; clear() restores the same defaults the fields start with.
 */
package app.call.model

class CallError {

    var errorCode = -1
    var errorMessage: String = ""

    fun clear() {
        errorCode = -1
        errorMessage = ""
    }
}
