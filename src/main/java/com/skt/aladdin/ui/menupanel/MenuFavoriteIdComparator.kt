/*
 * Orders items by menuId once both are cast to MenuFavorite, so passing any other type throws
 * ClassCastException.
 */
package com.skt.aladdin.ui.menupanel

import com.skt.aladdin.ui.menupanel.model.MenuFavorite

internal class MenuFavoriteIdComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val first = o1 as MenuFavorite
        val second = o2 as MenuFavorite
        return compareValues(first.menuId, second.menuId) }
}
