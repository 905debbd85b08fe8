/*
 * Parcelable favorite-menu entry: six nullable constructor fields plus three mutable display
 * fields for selection, its number and dimming. writeToParcel and the Parcel constructor share one
 * fixed order: six strings, then a byte, an int and a byte. CREATOR rebuilds instances through
 * that constructor.
 */
package com.skt.aladdin.ui.menupanel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class MenuFavorite(
    val deepLinkUrl: String? = null,    // 클릭 시 수행될 딥링크 URL
    val imageUrl: String? = null,       // 메뉴 아이콘 URL
    val menuId: String? = null,         // 메뉴 아이디
    val name: String? = null,           // 메뉴 명
    val type: String? = null,           // 메뉴 타입
    val supportAppVersion: String? = null,  // 지원 앱 버전
) : Parcelable {

    /**
     * Declared in the body, so these three fields are left out of equals, hashCode, toString and
     * copy. copy resets them to their defaults.
     */
    @ServerQualifier
    var isSelected: Boolean = false

    @ServerQualifier
    var selectedNumber = 0 // 선택되었을 때 표시될 숫자

    @ServerQualifier
    var isDimmed = false

    fun isDummy(): Boolean {
        // True only when all six constructor fields are null or empty. The display fields are
        // ignored, so MenuFavorite() counts as a dummy.
        return deepLinkUrl.isNullOrEmpty() &&
                imageUrl.isNullOrEmpty() &&
                menuId.isNullOrEmpty() &&
                name.isNullOrEmpty() &&
                type.isNullOrEmpty() &&
                supportAppVersion.isNullOrEmpty()
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // Must read in the same order writeToParcel writes. Any nonzero byte counts as true.
        isSelected = parcel.readByte() != 0.toByte()
        selectedNumber = parcel.readInt()
        isDimmed = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deepLinkUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(menuId)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(supportAppVersion)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(selectedNumber)
        parcel.writeByte(if (isDimmed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class FavoriteType(private val label: String) {
        SERVICE("SERVICE"),
        PLAY("PLAY");

        fun getLabel() = label
    }

    companion object CREATOR : Parcelable.Creator<MenuFavorite> {
        override fun createFromParcel(parcel: Parcel): MenuFavorite {
            return MenuFavorite(parcel)
        }

        override fun newArray(size: Int): Array<MenuFavorite?> {
            return arrayOfNulls(size)
        }
    }
}
