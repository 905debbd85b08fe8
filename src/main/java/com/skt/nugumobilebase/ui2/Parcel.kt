/*
 * A null Int is stored as Int.MIN_VALUE, so a real MIN_VALUE reads back as null.
 */
package com.skt.nugumobilebase.ui2

import android.os.Parcel

fun Parcel.readIntOptional(): Int? {
    val data = readInt()
    return if (data != Int.MIN_VALUE) data else null
}

fun Parcel.writeIntOptional(value: Int?) {
    writeInt(value ?: Int.MIN_VALUE)
}
