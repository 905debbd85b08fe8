/*
 * Holds a gallery image's metadata, selection state, edit settings and upload results, and passes
 * between Android components as a Parcelable. The Parcel constructor reads fields in the same
 * order writeToParcel writes them, and CREATOR rebuilds instances from that stream. As an
 * ImageSource it reports the cache file path as the image path, or empty when unset.
 */
package com.skt.aladdin.ui.gallery.model

import android.os.Parcel
import android.os.Parcelable
import com.skt.aladdin.ui.gallery.source.ImageSource

/**
 * 이미지 정보 (편집 및 업로드 지원)
 */
data class ImageInfo(
    val imageId: Long,
    val path: String,
    val title: String,
    val size: Long,
    val thumbnailSize: Int,
    var isSelected: Boolean = false,
    var selectedNumber: Int = 0,
    var imageEditInfo: ImageEditInfo? = null,
    var cacheFilePath: String? = null,  // 캐시 파일 경로
    var fileId: String? = null,         // 업로드 후 파일 ID
    var url: String? = null             // 업로드 후 URL
) : Parcelable, ImageSource {
    // Parcelable 구현
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readParcelable(ImageEditInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Field order here must match the Parcel constructor read for read, so a new field goes at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(imageId)
        parcel.writeString(path)
        parcel.writeString(title)
        parcel.writeLong(size)
        parcel.writeInt(thumbnailSize)
        // Stored as one byte; the constructor reads any nonzero byte as true.
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(selectedNumber)
        parcel.writeParcelable(imageEditInfo, flags)
        parcel.writeString(cacheFilePath)
        parcel.writeString(fileId)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel): ImageInfo {
            return ImageInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }

    // ImageSource 구현
    override val imagePath: String
        get() = cacheFilePath ?: ""

    override val uploadedFileId: String?
        get() = fileId

    override val uploadedUrl: String?
        get() = url

    /**
     * A null, empty or blank fileId counts as local; "abc" does not.
     */
    override val isLocalFile: Boolean
        get() = fileId?.isNotBlank() != true
}
