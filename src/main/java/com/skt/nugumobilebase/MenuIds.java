package com.skt.nugumobilebase;

/** The base library's menus by name, from R. */
public final class MenuIds {
    public static final int closeMenu = R.menu.nmb_menu_close;
}
