package com.skt.nugumobilecall.util

import com.skt.nugumobilebase.common.NuguException

/**
 * 내부 로그 기록 용도의 CallID로그 Exception
 *
 * [NuguException]을 확장
 */
class NuguCallIdLogException (log: String) : NuguException(message = log)
