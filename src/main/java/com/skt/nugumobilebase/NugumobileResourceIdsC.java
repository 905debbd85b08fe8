package com.skt.nugumobilebase;

/**
 * Resource id of the module.
 */
public final class NugumobileResourceIdsC {

    /**
     * Being a compile-time constant, this id is inlined wherever it is referenced.
     */
    public static final int resourceIdC = 2131689475;
}
