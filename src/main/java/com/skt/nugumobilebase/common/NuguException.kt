package com.skt.nugumobilebase.common

/**
 * 공통으로 사용하는 exception
 *
 * @property code 에러 코드
 * @property number 에러 번호
 */
open class NuguException(
    val code: String? = null,
    val number: Int? = null,
    message: String? = null,
    msgRes: Int? = null
): Exception(message) {
    val messageResId: Int? = msgRes
    val errorMessage: String? get() = message
}
