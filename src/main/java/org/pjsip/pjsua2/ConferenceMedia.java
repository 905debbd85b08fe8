/*
 * Java handle to one native conference media entry, with string id, source id and type fields plus
 * an opaque status pointer. Reads and writes go straight through pjsua2JNI using swigCPtr.
 * swigCMemOwn decides whether delete() frees the native entry.
 */
package org.pjsip.pjsua2;

public class ConferenceMedia {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ConferenceMedia(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConferenceMedia obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_ConferenceMedia(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getId() {
    return pjsua2JNI.ConferenceMedia_id_get(swigCPtr, this);
  }

  public String getSrc_id() {
    return pjsua2JNI.ConferenceMedia_src_id_get(swigCPtr, this);
  }

  /**
   * Each call builds a new status wrapper around the returned address. That wrapper holds only the
   * address, because its constructor ignores the second argument.
   */
  public SWIGTYPE_p_pjsip_conf_media_status_type getStatus() {
    return new SWIGTYPE_p_pjsip_conf_media_status_type(pjsua2JNI.ConferenceMedia_status_get(swigCPtr, this), true);
  }

  public String getType() {
    return pjsua2JNI.ConferenceMedia_type_get(swigCPtr, this);
  }

  public void setId(String value) {
    pjsua2JNI.ConferenceMedia_id_set(swigCPtr, this, value);
  }

  public void setSrc_id(String value) {
    pjsua2JNI.ConferenceMedia_src_id_set(swigCPtr, this, value);
  }

  /**
   * Only the address held by the status wrapper is passed on; a null value is sent as 0.
   */
  public void setStatus(SWIGTYPE_p_pjsip_conf_media_status_type value) {
    pjsua2JNI.ConferenceMedia_status_set(swigCPtr, this, SWIGTYPE_p_pjsip_conf_media_status_type.getCPtr(value));
  }

  public void setType(String value) {
    pjsua2JNI.ConferenceMedia_type_set(swigCPtr, this, value);
  }

  /**
   * Creates a new native entry and owns it.
   */
  public ConferenceMedia() {
    this(pjsua2JNI.new_ConferenceMedia(), true);
  }

}
