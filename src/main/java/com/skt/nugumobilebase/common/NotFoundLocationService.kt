package com.skt.nugumobilebase.common

/**
 * 위치 정보를 찾을 수 없음
 */
class NotFoundLocationService : NuguException()
