package com.skt.aladdin.ui.services.alarm

import io.reactivex.functions.Consumer

/**
 * 함수 타입을 [Consumer]로 감싸는 어댑터
 */
internal class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) = function(t)
}
