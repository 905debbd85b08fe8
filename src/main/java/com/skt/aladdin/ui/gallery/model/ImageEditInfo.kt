package com.skt.aladdin.ui.gallery.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.alexvasilkov.gestures.State

/**
 * 이미지 편집 정보
 *
 * @property pivotX X축 위치
 * @property pivotY Y축 위치
 * @property zoom 확대/축소 비율
 * @property rotation 회전 각도
 * @property cropRect 크롭 영역 (optional)
 */
data class ImageEditInfo(
    val pivotX: Float,
    val pivotY: Float,
    val zoom: Float,
    val rotation: Float = 0f,
    val cropRect: Rect? = null
): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),     // pivotX
        parcel.readFloat(),     // pivotY
        parcel.readFloat(),     // zoom
        parcel.readFloat(),     // rotation
        parcel.readParcelable<Rect>(Rect::class.java.classLoader) // cropRect (nullable)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(pivotX)
        parcel.writeFloat(pivotY)
        parcel.writeFloat(zoom)
        parcel.writeFloat(rotation)
        // A null cropRect is written as a null marker, so the reading constructor gets null back.
        parcel.writeParcelable(cropRect, flags) // null 가능
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ImageEditInfo> {
        /**
         * ImageEditInfo를 편집 상태로 변환 (회전은 항상 0으로 설정)
         */
        fun toEditState(editInfo: ImageEditInfo): State {
            val editState = State()
            // The fourth argument is always 0f, so editInfo.rotation is dropped.
            editState.set(
                editInfo.pivotX,
                editInfo.pivotY,
                editInfo.zoom,
                0f
            )
            return editState
        }

        /**
         * 편집 상태를 ImageEditInfo로 변환
         */
        fun fromEditState(editState: State, cropRect: Rect?): ImageEditInfo {
            // Rotation is reset to 0f. cropRect comes from the caller, not from editState.
            return ImageEditInfo(
                pivotX = editState.x,
                pivotY = editState.y,
                zoom = editState.zoom,
                rotation = 0f,
                cropRect = cropRect
            )
        }

        override fun createFromParcel(parcel: Parcel): ImageEditInfo {
            return ImageEditInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageEditInfo?> {
            return arrayOfNulls(size)
        }
    }
}
