package com.skt.nugumobilecall.ui.device.model

import android.os.Parcel
import android.os.Parcelable
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache

/**
 * Device 의 상세 정보를 담고 있는 모델
 * Mapper 를 통해 toDetail, toDevice 와 같은 변환이 가능해야 함
 */
data class DeviceDetail(
    val callReception: Boolean,
    val alive: Boolean,
    val deviceId: String,
    val deviceTypeCode: String? = null,      // 디바이스 타입
    val nickname: String? = null,            // 디바이스 별명
    val deviceUniqueId: String? = null,
    val userId: String? = null,
    val requiredNicknameChange: Boolean,
    val imageUrl: String? = null,
    val deviceLocationValue: String? = null,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, with booleans as 1/0. A missing
     * deviceId becomes "". imageUrl and deviceLocationValue are read last.
     */
    constructor(source: Parcel) : this(
        source.readInt() == 1,
        source.readInt() == 1,
        source.readString() ?: "",
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt() == 1,
        source.readString(), // image url
        source.readString(),// nugu device 위치

        )


    /**
     * device type code 를 통하여 connected device feature info 를 얻는다.
     */
    val feature: DeviceFeature?
        get() = DeviceFeatureCache.findByDeviceTypeCode(deviceTypeCode)

    /**
     * BTV 인 경우 prefix 와 필터를 거친 디바이스 고유 Id 뒤 4자리, 아닌 경우 디바이스 고유 Id
     */
    val displayName: String?
        get() {
            // For BTV, gives the prefix plus the last four characters of the unique id with colons
            // removed, e.g. "AB:CD:12:34" gives prefix + "1234". Otherwise the raw deviceUniqueId
            // is returned, which may be null.
            return if (feature?.isBtv() == true) {
                "${feature?.prefixWithUnderScore()}${lastFourDigits(deviceUniqueId)}"   //if it's BTV
            } else {
                deviceUniqueId
            }
        }

    /**
     * 디바이스 닉네임 or deviceUniqueId
     */
    val nameOrUniqueId: String?
        get() = nickname ?: deviceUniqueId

    /**
     * True for null, empty or whitespace. nameOrUniqueId still prefers a blank nickname over
     * deviceUniqueId, since it only checks for null.
     */
    val isNicknameEmpty: Boolean
        get() = nickname.isNullOrBlank()

    /**
     * ":"을 제외한 device unique id 에서 4자리 추출
     */
    private fun lastFourDigits(deviceUniqueId: String?): String {
        // Null yields "". Ids shorter than four characters after filtering are returned whole.
        deviceUniqueId?.let {
            val filtered = deviceUniqueId.filter { it != ':' }
            return filtered.takeLast(4)
        }
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match the Parcel constructor. A new field has to be added to both, or later reads
     * shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (callReception) 1 else 0)
        dest.writeInt(if (alive) 1 else 0)
        dest.writeString(deviceId)
        dest.writeString(deviceTypeCode)
        dest.writeString(nickname)
        dest.writeString(deviceUniqueId)
        dest.writeString(userId)
        dest.writeInt(if (requiredNicknameChange) 1 else 0)
        dest.writeString(imageUrl)
        dest.writeString(deviceLocationValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceDetail> = object : Parcelable.Creator<DeviceDetail> {
            // Never returns null, despite the nullable return type.
            override fun createFromParcel(source: Parcel): DeviceDetail? {
                return DeviceDetail(source)
            }

            override fun newArray(size: Int): Array<DeviceDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
