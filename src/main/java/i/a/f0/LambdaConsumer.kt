/*
 * Lets a one-argument Kotlin lambda be passed wherever RxJava expects a Consumer, calling it once
 * for each accepted value.
 */
package i.a.f0

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to an RxJava Consumer. The result is ignored, and exceptions propagate to
 * RxJava.
 */
internal class LambdaConsumer<T>(private val function: (T) -> Any) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
