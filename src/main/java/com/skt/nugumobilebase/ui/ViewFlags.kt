/*
 * Holds a bit set of layout options, where each LayoutFlag value is a single bit, and each mutator
 * returns the same instance so calls can be chained.
 */
package com.skt.nugumobilebase.ui

class ViewFlags {
    private var flags: Int = 0

    enum class LayoutFlag(val value: Int) {
        FULL_SCREEN_HEIGHT(0x01), // fullscreen 으로 채운다.
        DONT_REPLACE_SCROLLVIEW(0x02), // Scrollview로 감싸지 않는다.
        USE_SOFT_LAYER(0x04),
        WRAP_HEIGHT(0x08), // 내용에 맞춰서 레이아웃을 조절해준다.
        ;
    }

    fun addFlags(flag: Int): ViewFlags {
        flags = flags or flag
        return this
    }

    fun removeFlags(flag: Int): ViewFlags {
        flags = flags and flag.inv()
        return this
    }

    fun hasFlags(flag: Int): Boolean {
        // True only if every bit of flag is set, e.g. flags 0x05 gives true for 0x01 or 0x05 but
        // false for 0x03, and flag 0 always gives true.
        return flags and flag == flag
    }

    fun setFlags(newFlags: Int): ViewFlags {
        flags = newFlags
        return this
    }
}
