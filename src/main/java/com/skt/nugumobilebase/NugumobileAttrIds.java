package com.skt.nugumobilebase;

/**
 * Attribute resource id of the module.
 */
public final class NugumobileAttrIds {

    /**
     * This is a compile-time constant, so classes using it copy the id and need recompiling.
     */
    public static final int attrId = 2130969334;
}
