/*
 * Lets a Kotlin lambda with no arguments be passed wherever RxJava expects an Action.
 */
package i.a.f0

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin lambda to an RxJava Action. The lambda's return value is discarded.
 */
internal class LambdaAction(private val function: () -> Any) : Action {
    override fun run () {
        function()
    }
}
