package com.skt.nugumobilebase;

/** Data-binding variable ids of the base library: item and viewModel are NugumobileIntConstants' values. */
public class BR extends NugumobileIntConstants {
    public static final int _all = 0;
    public static final int item = firstValue;
    public static final int viewModel = secondValue;
}
