/*
 * Parameter holder for a subscription-state change. It exposes one SipEvent field stored in a
 * native record that this wrapper may own.
 */
package org.pjsip.pjsua2;

/**
 * Conference Package: informs subscription state changed.
 */
public class OnConferenceEvSubStateParam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OnConferenceEvSubStateParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OnConferenceEvSubStateParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_OnConferenceEvSubStateParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * Returns null for address 0, otherwise a non-owning view of the event inside this record.
   */
  public SipEvent getE() {
    long cPtr = pjsua2JNI.OnConferenceEvSubStateParam_e_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SipEvent(cPtr, false);
  }

  /**
   * Passes the event's address, or 0 for null, together with the wrapper.
   */
  public void setE(SipEvent value) {
    pjsua2JNI.OnConferenceEvSubStateParam_e_set(swigCPtr, this, SipEvent.getCPtr(value), value);
  }

  /**
   * Creates a new native record and owns it.
   */
  public OnConferenceEvSubStateParam() {
    this(pjsua2JNI.new_OnConferenceEvSubStateParam(), true);
  }

}
