package com.skt.nugumobilebase.common

/**
 * 디바이스의 와이파이 켜기 실패
 */
class EnableDeviceWifiFailed : NuguException()
