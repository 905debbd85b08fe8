/*
 * Opaque holder for a native endpoint status pointer: it stores an address only and never frees
 * it.
 */
package org.pjsip.pjsua2;

public class SWIGTYPE_p_pjsip_conf_endpoint_status_type {
  private transient long swigCPtr;

  /**
   * futureUse is not read.
   */
  protected SWIGTYPE_p_pjsip_conf_endpoint_status_type(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  /**
   * Yields a holder whose address is 0.
   */
  protected SWIGTYPE_p_pjsip_conf_endpoint_status_type() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_pjsip_conf_endpoint_status_type obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
