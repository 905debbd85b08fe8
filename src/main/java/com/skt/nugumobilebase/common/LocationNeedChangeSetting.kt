package com.skt.nugumobilebase.common

/**
 * 위치 설정 필요
 */
class LocationNeedChangeSetting : NuguException()
