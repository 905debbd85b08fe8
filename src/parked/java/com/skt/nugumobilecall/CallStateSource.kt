package com.skt.nugumobilecall

import i.a.s

interface CallStateSource {
    fun observeActive(): s<Boolean>
}
