/*
 * Java view of a native list of conference media entries. add and set pass each element's native
 * address together with the element itself. get returns a non-owning wrapper around the address
 * the list hands back. Deleting that wrapper therefore never frees the element; the list keeps
 * ownership of it.
 */
package org.pjsip.pjsua2;

public class ConferenceMediaVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ConferenceMediaVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConferenceMediaVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua2JNI.delete_ConferenceMediaVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void add(ConferenceMedia x) {
    pjsua2JNI.ConferenceMediaVector_add(swigCPtr, this, ConferenceMedia.getCPtr(x), x);
  }

  public long capacity() {
    return pjsua2JNI.ConferenceMediaVector_capacity(swigCPtr, this);
  }

  public void clear() {
    pjsua2JNI.ConferenceMediaVector_clear(swigCPtr, this);
  }

  /**
   * A zero address is not mapped to null here, unlike ConferenceVector.get; a wrapper is built
   * regardless of the value returned.
   */
  public ConferenceMedia get(int i) {
    return new ConferenceMedia(pjsua2JNI.ConferenceMediaVector_get(swigCPtr, this, i), false);
  }

  public boolean isEmpty() {
    return pjsua2JNI.ConferenceMediaVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    pjsua2JNI.ConferenceMediaVector_reserve(swigCPtr, this, n);
  }

  /**
   * A null val is sent as address 0 alongside the null reference.
   */
  public void set(int i, ConferenceMedia val) {
    pjsua2JNI.ConferenceMediaVector_set(swigCPtr, this, i, ConferenceMedia.getCPtr(val), val);
  }

  /**
   * Sizes and capacities come back as long rather than int.
   */
  public long size() {
    return pjsua2JNI.ConferenceMediaVector_size(swigCPtr, this);
  }

  /**
   * Creates an empty native list and owns it.
   */
  public ConferenceMediaVector() {
    this(pjsua2JNI.new_ConferenceMediaVector__SWIG_0(), true);
  }

  /**
   * Passes n to the native constructor; the resulting list is owned by this wrapper.
   */
  public ConferenceMediaVector(long n) {
    this(pjsua2JNI.new_ConferenceMediaVector__SWIG_1(n), true);
  }

}
