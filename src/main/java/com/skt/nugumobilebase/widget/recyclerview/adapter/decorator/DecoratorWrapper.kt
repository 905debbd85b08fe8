/*
 * Forwards each call to the wrapped decorator; show without an argument passes null.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter.decorator

class DecoratorWrapper(private var decorator: Decorator) {

    fun show(data: Any? = null) {
        decorator.show(data)
    }

    fun isShown() = decorator.isShown()

    fun removeItem() = decorator.removeItem()

}
