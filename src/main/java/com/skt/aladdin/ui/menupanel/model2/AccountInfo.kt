/*
 * Holds the data AccountInfoViewHolder binds; every field has a default.
 */
package com.skt.aladdin.ui.menupanel.model2

data class AccountInfo (
    val userName : String = "",
    val showOpalStatButton : Boolean = false,
    val hasNuguOpalVoucher : Boolean = false
)
