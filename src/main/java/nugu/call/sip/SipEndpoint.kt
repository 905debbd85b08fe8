/*
 * Extends the pjsua2 Endpoint to remember the handle from the latest transport state callback;
 * getTransportHandle returns it, or null until one arrives.
 */
package nugu.call.sip

import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.OnTransportStateParam
import org.pjsip.pjsua2.SWIGTYPE_p_void

class SipEndpoint : Endpoint() {

    private var transportHandle: SWIGTYPE_p_void? = null
    fun getTransportHandle() = transportHandle

    override fun onTransportState(prm: OnTransportStateParam?) {
        transportHandle = prm?.hnd
        super.onTransportState(prm)
    }
}
