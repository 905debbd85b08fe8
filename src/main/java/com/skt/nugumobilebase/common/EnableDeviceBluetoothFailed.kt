package com.skt.nugumobilebase.common

/**
 * 디바이스의 블루투스 켜기 실패
 */
class EnableDeviceBluetoothFailed : NuguException()
