package com.skt.nugumobilebase.common

/**
 * 인증 실패
 * @param errorCode 에러 코드
 */
class AuthFailedException(errorCode: String? = null) : NuguException(code = errorCode)
