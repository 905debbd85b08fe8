/*
 * Java base class for a callback object that the native side can invoke. The constructor links the
 * new native object back to this Java instance, so a subclass can override match. The ownership
 * methods keep swigCMemOwn and the native side's view of ownership in step.
 */
package org.pjsip.pjsua2;

public class FindConferenceMatch {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected FindConferenceMatch(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FindConferenceMatch obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared first, so the delete() call below only drops the pointer and frees
   * nothing.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call the native side is told it owns the object, and delete() here no longer frees
   * it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    pjsua2JNI.FindConferenceMatch_change_ownership(this, swigCPtr, false);
  }

  /**
   * Reclaims ownership on both sides, so delete() or finalize() will free the native object again.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    pjsua2JNI.FindConferenceMatch_change_ownership(this, swigCPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_FindConferenceMatch(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * When the runtime class is exactly FindConferenceMatch, the plain native match entry is used.
   * Any subclass goes through the separate explicit entry instead.
   */
  public boolean match(String callId, Conference conf) {
    return (getClass() == FindConferenceMatch.class) ? pjsua2JNI.FindConferenceMatch_match(swigCPtr, this, callId, Conference.getCPtr(conf), conf) : pjsua2JNI.FindConferenceMatch_matchSwigExplicitFindConferenceMatch(swigCPtr, this, callId, Conference.getCPtr(conf), conf);
  }

  public FindConferenceMatch() {
    this(pjsua2JNI.new_FindConferenceMatch(), true);
    // Linking must follow allocation, because it needs the new swigCPtr and the ownership flag
    // just set.
    pjsua2JNI.FindConferenceMatch_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
