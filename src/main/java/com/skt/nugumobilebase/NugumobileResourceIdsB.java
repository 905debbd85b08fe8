package com.skt.nugumobilebase;

/**
 * Resource id of the module.
 */
public final class NugumobileResourceIdsB {

    /**
     * Being a compile-time constant, this id is inlined wherever it is referenced.
     */
    public static final int resourceIdB = 2131623936;
}
