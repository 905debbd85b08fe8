package com.skt.nugumobilebase;

/** The base library's navigation drawables by name, from R. */
public final class Drawables {
    public static final int navigationBack = R.drawable.gw_acg_ic_main_backarrow;
}
