/*
 * Carries a single flag telling whether an adapter's data is empty, false by default.
 */
package com.skt.nugumobilebase.widget.recyclerview.model

data class AdapterChangeData(val isEmpty: Boolean = false)
