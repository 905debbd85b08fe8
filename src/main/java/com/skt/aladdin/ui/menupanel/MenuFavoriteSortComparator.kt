/*
 * Casts both items to MenuFavorite and orders them by menuId, which is the same ordering
 * MenuFavoriteIdComparator gives.
 */
package com.skt.aladdin.ui.menupanel

import com.skt.aladdin.ui.menupanel.model.MenuFavorite

internal class MenuFavoriteSortComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val first = o1 as MenuFavorite
        val second = o2 as MenuFavorite
        return compareValues(first.menuId, second.menuId) }
}
