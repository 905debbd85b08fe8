/*
 * Wraps a Kotlin lambda as an RxJava Consumer that passes each value through and ignores the
 * lambda's result.
 */
package com.skt.aladdin.ui.services.podcast.activity

import io.reactivex.functions.Consumer

class Function1Consumer(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(p0: Any?) {
        function(p0)
    }

}
