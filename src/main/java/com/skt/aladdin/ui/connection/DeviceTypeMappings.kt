/*
 * Builds IntArray lookup tables that map each DeviceType ordinal to a branch number. table writes
 * the pairs in order, so a type named twice keeps the later number. numbered gives consecutive
 * numbers to a list, starting at from. Every array is sized to the whole enum, so unlisted types
 * read 0.
 */
package com.skt.aladdin.ui.connection

import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.device.data.DeviceType.*

/**
 * The `when` tables of the connection info classes: each array gives a DeviceType's ordinal the
 * number of the branch that its caller's `when` takes for it (0: no branch, the caller's fallback).
 */
private fun table(vararg branches: Pair<Int, List<DeviceType>>): IntArray =
    IntArray(DeviceType.values().size).also { table ->
        branches.forEach { (branch, types) -> types.forEach { table[it.ordinal] = branch } }
    }

private val speakers = listOf(NU100, NU200, NU110, NU300, ALBERT)
private val tmaps = listOf(TMAP_ANDROID, TMAP_JLR_ANDROID, TMAP_RSM_NAVIBOX)
private val uhdAndAndroidStbs =
    listOf(UHD_STB, UHD_STB2, UHD_STB3, UHD_STB4, ANDROID_STB1, ANDROID_STB2, ANDROID_STB3, ANDROID_STB4, ANDROID_STB5)

/**
 * For example, numbered(listOf(NU100, NU200), 3) gives 3 to [NU100] and 4 to [NU200].
 */
private fun numbered(types: List<DeviceType>, from: Int = 1) =
    types.mapIndexed { index, type -> (from + index) to listOf(type) }.toTypedArray()

/** DeviceReadyInfo: help text, text size, image, image scale. */
object NuDeviceMap {
    // NU100 is 1, NU200 2, NU110 3, NU300 4 and ALBERT 5.
    val mapping0 = table(*numbered(speakers))
    val mapping1 = table(1 to listOf(NU300), 2 to listOf(ALBERT))
    val mapping2 = table(*numbered(speakers))
    val mapping3 = table(1 to listOf(NU100), 2 to listOf(NU200))
}

/** DeviceSetupInfo: description, text size, guide, confirm button, help, animation or image. */
object NuDeviceTypeMap {
    /**
     * Speakers take 1 to 5 and the T map types 6 to 8, so TMAP_RSM_NAVIBOX is 8.
     */
    val mapping0 = table(*numbered(speakers + tmaps))
    val mapping1 = table(1 to listOf(NU300))
    val mapping2 = table(*numbered(tmaps.take(2)))
    val mapping3 = table(*numbered(tmaps.take(2)))
    val mapping4 = table(*numbered(speakers))
    val mapping5 = table(*numbered(speakers + tmaps))
}

/** DeviceCompleteInfo: description, guide, start button, image, setting image. */
object DeviceTypeMap {
    /**
     * TMAP_ANDROID is 1 and TMAP_JLR_ANDROID 2. The nine set-top boxes take 3 to 11 (UHD_STB 3,
     * ANDROID_STB5 11), then NU300 12 and TMAP_RSM_NAVIBOX 13.
     */
    val mapping0 = table(
        1 to listOf(TMAP_ANDROID), 2 to listOf(TMAP_JLR_ANDROID), *numbered(uhdAndAndroidStbs, 3),
        12 to listOf(NU300), 13 to listOf(TMAP_RSM_NAVIBOX)
    )
    /**
     * The T map types take 1 to 3, the set-top boxes 4 to 12, and ALBERT 13.
     */
    val mapping1 = table(*numbered(tmaps), *numbered(uhdAndAndroidStbs, 4), 13 to listOf(ALBERT))
    val mapping2 = table(*numbered(tmaps))
    /**
     * Twenty types numbered 1 to 20 in list order: speakers 1 to 5, STB through UHD_STB3 6 to 11,
     * ANDROID_STB1 to 5 as 12 to 16, then TMAP_ANDROID 17, STB2_MAX 18, TMAP_JLR_ANDROID 19 and
     * TMAP_RSM_NAVIBOX 20.
     */
    val mapping3 = table(
        *numbered(
            speakers + listOf(STB, STB2_INNOPIA, STB2_INTEK, UHD_STB, UHD_STB2, UHD_STB3) +
                listOf(ANDROID_STB1, ANDROID_STB2, ANDROID_STB3, ANDROID_STB4, ANDROID_STB5) +
                listOf(TMAP_ANDROID, STB2_MAX, TMAP_JLR_ANDROID, TMAP_RSM_NAVIBOX)
        )
    )
    val mapping4 = table(1 to listOf(ALBERT))
}
