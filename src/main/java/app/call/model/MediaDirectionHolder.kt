/*
 * Serializable holder for a nullable SessionInfo from the SIP package, null until assigned.
 */
package app.call.model

import java.io.Serializable
import nugu.call.sip.SessionInfo

class MediaDirectionHolder : Serializable {
    var direction: SessionInfo? = null
}
