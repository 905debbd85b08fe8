/*
 * Sorts ImageInfo items by selectedNumber, highest first; any other item type makes the cast
 * throw.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery

import com.skt.aladdin.ui.gallery.model.ImageInfo

class ImageIndexDescComparator<T> : Comparator<T> {
    override fun compare(item1: T, item2: T): Int = 
        compareValues((item2 as ImageInfo).selectedNumber, (item1 as ImageInfo).selectedNumber)
}
