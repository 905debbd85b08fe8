/*
 * Java view of a native list of conference users, following the same pattern as the media list.
 * add and set pass each element's native address and the element itself. get wraps the returned
 * address without ownership, so the list alone frees its elements.
 */
package org.pjsip.pjsua2;

public class ConferenceUserVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ConferenceUserVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConferenceUserVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_ConferenceUserVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void add(ConferenceUser x) {
    pjsua2JNI.ConferenceUserVector_add(swigCPtr, this, ConferenceUser.getCPtr(x), x);
  }

  public long capacity() {
    return pjsua2JNI.ConferenceUserVector_capacity(swigCPtr, this);
  }

  public void clear() {
    pjsua2JNI.ConferenceUserVector_clear(swigCPtr, this);
  }

  /**
   * A zero address is still wrapped rather than turned into null.
   */
  public ConferenceUser get(int i) {
    return new ConferenceUser(pjsua2JNI.ConferenceUserVector_get(swigCPtr, this, i), false);
  }

  public boolean isEmpty() {
    return pjsua2JNI.ConferenceUserVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    pjsua2JNI.ConferenceUserVector_reserve(swigCPtr, this, n);
  }

  /**
   * A null val is passed as address 0.
   */
  public void set(int i, ConferenceUser val) {
    pjsua2JNI.ConferenceUserVector_set(swigCPtr, this, i, ConferenceUser.getCPtr(val), val);
  }

  /**
   * Returned as long; callers indexing with get(int) must narrow it.
   */
  public long size() {
    return pjsua2JNI.ConferenceUserVector_size(swigCPtr, this);
  }

  /**
   * Creates an empty native list and owns it.
   */
  public ConferenceUserVector() {
    this(pjsua2JNI.new_ConferenceUserVector__SWIG_0(), true);
  }

  /**
   * Passes n to the native constructor and owns the result.
   */
  public ConferenceUserVector(long n) {
    this(pjsua2JNI.new_ConferenceUserVector__SWIG_1(n), true);
  }

}
