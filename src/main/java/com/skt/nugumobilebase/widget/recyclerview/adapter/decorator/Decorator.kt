/*
 * Contract for an adapter row that can be shown, queried and removed.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter.decorator

interface Decorator {
    fun show(data: Any?)
    fun isShown(): Boolean
    fun removeItem(): Int
}
