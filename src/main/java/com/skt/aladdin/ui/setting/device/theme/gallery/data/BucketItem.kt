/*
 * Holds one image bucket for the bucket list; selected is mutable so the bucket adapter can mark
 * the current bucket in place.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.data

data class BucketItem(
    val bucketId: String,
    val bucketName: String,
    val imageUrl: String?,
    val itemCount: Int?,
    var selected: Boolean = false
) {
    override fun toString(): String = "BucketItem(bucketId=$bucketId, bucketName=$bucketName, imageUrl=$imageUrl, itemCount=$itemCount, isSelected=$selected)"
}
