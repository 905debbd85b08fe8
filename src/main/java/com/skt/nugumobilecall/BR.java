/*
 * Each field copies the matching CallCodes constant, so the bindings and CallCodes agree on the
 * variable ids.
 */
package com.skt.nugumobilecall;

/** Binding variable ids of the call feature's bindings: the values that CallCodes gives. */
public class BR {
    public static final int _all = CallCodes.ALL;
    public static final int item = CallCodes.ITEM;
    public static final int viewModel = CallCodes.VIEW_MODEL;
}
