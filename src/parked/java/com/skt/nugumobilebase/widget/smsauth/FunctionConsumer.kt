package com.skt.nugumobilebase.widget.smsauth

/**
 * Consumer by a function
 */
internal class FunctionConsumer(private val function: (t: Any) -> Unit) : i.a.z.g_2<Any> {
    override fun d(t: Any) {
        function.invoke(t)
    }
}
