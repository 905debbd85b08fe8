package com.skt.nugumobilebase;

/**
 * Generated integer ids of the module.
 */
public class NugumobileIntConstants {

    /**
     * These are compile-time constants, so dependent classes inline them and must be recompiled
     * after a change.
     */
    public static final int firstValue = 3;

    public static final int secondValue = 5;
}
