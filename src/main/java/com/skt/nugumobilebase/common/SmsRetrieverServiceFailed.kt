package com.skt.nugumobilebase.common

/**
 * sms 리트리버 서비스 실패
 */
class SmsRetrieverServiceFailed : NuguException()
