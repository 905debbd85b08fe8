/*
 * Pairs a map POI with a mutable selection flag. Equality and hashing both use the POI and the
 * flag, so toggling isSelected changes how the item compares and hashes.
 */
package com.skt.aladdin.ui.services.navigation.data

import com.skt.Tmap.TMapPOIItem

class SearchAddressInfo(
    val poi: TMapPOIItem,
    var isSelected: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is SearchAddressInfo
                && this.poi == other.poi
                && this.isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = poi.hashCode()
        // A selected item hashes to 31 times the poi hash plus 1, so flipping the flag changes the
        // hash.
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SearchAddressInfo(poi=$poi, isSelected=$isSelected)"
    }
}
