package com.skt.nugumobilebase;

/**
 * Dimension resource ids of the module.
 */
public final class NugumobileDimenIds {

    /**
     * Both ids are compile-time constants that callers inline; a change takes effect only after
     * recompiling them.
     */
    public static final int dimenIdA = 2131165275;

    public static final int dimenIdB = 2131165276;
}
