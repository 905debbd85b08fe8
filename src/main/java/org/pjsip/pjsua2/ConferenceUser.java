/*
 * Java handle to one native conference user record, holding display text, an entity string and a
 * nested endpoint list. Strings are copied in and out through pjsua2JNI. The endpoint list is
 * exposed as a non-owning view into this record.
 */
package org.pjsip.pjsua2;

public class ConferenceUser {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ConferenceUser(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConferenceUser obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_ConferenceUser(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getDisplay_text() {
    return pjsua2JNI.ConferenceUser_display_text_get(swigCPtr, this);
  }

  /**
   * Returns null when the native side reports address 0. Otherwise it returns a non-owning
   * wrapper, so deleting that wrapper leaves this user's list in place.
   */
  public ConferenceEndpointVector getEndpoint() {
    long cPtr = pjsua2JNI.ConferenceUser_endpoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ConferenceEndpointVector(cPtr, false);
  }

  public String getEntity() {
    return pjsua2JNI.ConferenceUser_entity_get(swigCPtr, this);
  }

  public void setDisplay_text(String value) {
    pjsua2JNI.ConferenceUser_display_text_set(swigCPtr, this, value);
  }

  /**
   * Sends the list's native address, or 0 for null, together with the wrapper.
   */
  public void setEndpoint(ConferenceEndpointVector value) {
    pjsua2JNI.ConferenceUser_endpoint_set(swigCPtr, this, ConferenceEndpointVector.getCPtr(value), value);
  }

  public void setEntity(String value) {
    pjsua2JNI.ConferenceUser_entity_set(swigCPtr, this, value);
  }

  /**
   * Creates a new native user record and owns it.
   */
  public ConferenceUser() {
    this(pjsua2JNI.new_ConferenceUser(), true);
  }

}
