/*
 * Wraps a native conference-state record behind a Java handle, so its values live on the native
 * side and none are cached in Java. swigCPtr holds the native address and swigCMemOwn records
 * whether this object must free it. Every getter and setter forwards that address plus this object
 * to a pjsua2JNI call. Once delete() has run, later calls pass address 0, so delete() should be
 * the last call made on an instance.
 */
package org.pjsip.pjsua2;

public class ConferenceInfo {
  /**
   * Native address of the wrapped record; it is 0 after delete() or when the wrapper was built
   * from a zero pointer.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper allocated or was handed the record and so must free it; only delete()
   * and the constructor set it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer; with cMemoryOwn false, freeing the record is left to whoever
   * owns it.
   */
  protected ConferenceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers hand this record's address to pjsua2JNI; a null wrapper becomes address 0.
   */
  protected static long getCPtr(ConferenceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The owner flag is cleared before the native free, and the pointer is zeroed afterwards. A
   * second call, for example from finalize() after an explicit delete(), therefore finds swigCPtr
   * at 0 and does nothing. A non-owning wrapper just drops its pointer without freeing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_ConferenceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Lets the collector free an owned record that the caller never deleted.
   */
  protected void finalize() {
    delete();
  }

  public String getCausedby() {
    return pjsua2JNI.ConferenceInfo_causedby_get(swigCPtr, this);
  }

  public boolean getConfMonitorEnabled() {
    return pjsua2JNI.ConferenceInfo_confMonitorEnabled_get(swigCPtr, this);
  }

  public String getConferenceId() {
    return pjsua2JNI.ConferenceInfo_conferenceId_get(swigCPtr, this);
  }

  public long getConnectedUserCount() {
    return pjsua2JNI.ConferenceInfo_connectedUserCount_get(swigCPtr, this);
  }

  public String getContact() {
    return pjsua2JNI.ConferenceInfo_contact_get(swigCPtr, this);
  }

  public String getEvent() {
    return pjsua2JNI.ConferenceInfo_event_get(swigCPtr, this);
  }

  public boolean getInfoUpdated() {
    return pjsua2JNI.ConferenceInfo_infoUpdated_get(swigCPtr, this);
  }

  public int getSubState() {
    return pjsua2JNI.ConferenceInfo_subState_get(swigCPtr, this);
  }

  public String getSubStateName() {
    return pjsua2JNI.ConferenceInfo_subStateName_get(swigCPtr, this);
  }

  public int getSubTermCode() {
    return pjsua2JNI.ConferenceInfo_subTermCode_get(swigCPtr, this);
  }

  public String getSubTermReason() {
    return pjsua2JNI.ConferenceInfo_subTermReason_get(swigCPtr, this);
  }

  public long getTotalUserCount() {
    return pjsua2JNI.ConferenceInfo_totalUserCount_get(swigCPtr, this);
  }

  public String getUri() {
    return pjsua2JNI.ConferenceInfo_uri_get(swigCPtr, this);
  }

  /**
   * Setters write straight into the native record; nothing is kept on the Java side.
   */
  public void setCausedby(String value) {
    pjsua2JNI.ConferenceInfo_causedby_set(swigCPtr, this, value);
  }

  public void setConfMonitorEnabled(boolean value) {
    pjsua2JNI.ConferenceInfo_confMonitorEnabled_set(swigCPtr, this, value);
  }

  public void setConferenceId(String value) {
    pjsua2JNI.ConferenceInfo_conferenceId_set(swigCPtr, this, value);
  }

  public void setConnectedUserCount(long value) {
    pjsua2JNI.ConferenceInfo_connectedUserCount_set(swigCPtr, this, value);
  }

  public void setContact(String value) {
    pjsua2JNI.ConferenceInfo_contact_set(swigCPtr, this, value);
  }

  public void setEvent(String value) {
    pjsua2JNI.ConferenceInfo_event_set(swigCPtr, this, value);
  }

  public void setInfoUpdated(boolean value) {
    pjsua2JNI.ConferenceInfo_infoUpdated_set(swigCPtr, this, value);
  }

  public void setSubState(int value) {
    pjsua2JNI.ConferenceInfo_subState_set(swigCPtr, this, value);
  }

  public void setSubStateName(String value) {
    pjsua2JNI.ConferenceInfo_subStateName_set(swigCPtr, this, value);
  }

  public void setSubTermCode(int value) {
    pjsua2JNI.ConferenceInfo_subTermCode_set(swigCPtr, this, value);
  }

  public void setSubTermReason(String value) {
    pjsua2JNI.ConferenceInfo_subTermReason_set(swigCPtr, this, value);
  }

  public void setTotalUserCount(long value) {
    pjsua2JNI.ConferenceInfo_totalUserCount_set(swigCPtr, this, value);
  }

  public void setUri(String value) {
    pjsua2JNI.ConferenceInfo_uri_set(swigCPtr, this, value);
  }

  /**
   * Allocates a new native record and takes ownership, so delete() or finalize() will free it.
   */
  public ConferenceInfo() {
    this(pjsua2JNI.new_ConferenceInfo(), true);
  }

}
