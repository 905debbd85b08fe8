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

    // The names that CommonTabLayout reads; res/values/public_base.xml pins their resources to these ids.
    public static final int tabPaddingStart = dimenIdA;

    public static final int tabPaddingEnd = dimenIdB;
}
