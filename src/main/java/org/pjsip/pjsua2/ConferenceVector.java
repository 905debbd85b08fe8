/*
 * Java view of a native list of Conference objects. Elements go in by native address plus the Java
 * reference. They come out as non-owning wrappers, or null for a zero address. The list keeps
 * ownership of what it stores.
 */
package org.pjsip.pjsua2;

public class ConferenceVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ConferenceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConferenceVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_ConferenceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void add(Conference x) {
    pjsua2JNI.ConferenceVector_add(swigCPtr, this, Conference.getCPtr(x), x);
  }

  public long capacity() {
    return pjsua2JNI.ConferenceVector_capacity(swigCPtr, this);
  }

  public void clear() {
    pjsua2JNI.ConferenceVector_clear(swigCPtr, this);
  }

  /**
   * Maps a zero address to null, so callers must check the result before use.
   */
  public Conference get(int i) {
    long cPtr = pjsua2JNI.ConferenceVector_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Conference(cPtr, false);
  }

  public boolean isEmpty() {
    return pjsua2JNI.ConferenceVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    pjsua2JNI.ConferenceVector_reserve(swigCPtr, this, n);
  }

  /**
   * A null val is sent as address 0.
   */
  public void set(int i, Conference val) {
    pjsua2JNI.ConferenceVector_set(swigCPtr, this, i, Conference.getCPtr(val), val);
  }

  public long size() {
    return pjsua2JNI.ConferenceVector_size(swigCPtr, this);
  }

  /**
   * Creates an empty native list and owns it.
   */
  public ConferenceVector() {
    this(pjsua2JNI.new_ConferenceVector__SWIG_0(), true);
  }

  /**
   * Passes n to the native constructor and owns the result.
   */
  public ConferenceVector(long n) {
    this(pjsua2JNI.new_ConferenceVector__SWIG_1(n), true);
  }

}
