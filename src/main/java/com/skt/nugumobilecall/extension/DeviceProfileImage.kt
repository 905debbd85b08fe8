/*
 * Extensions that put a picture of a peer, device, friend or contact into an ImageView, falling
 * back to bundled default drawables. Device pictures go through applyDeviceProfileImage, which
 * also styles the surrounding layout with activated and enabled states, alpha and padding. Person
 * pictures go through the URL overload of setProfileImageData. The friend and contact overloads
 * feed that overload a dimming flag, and it swaps in the default picture when loading fails.
 */
package com.skt.nugumobilecall.extension

import android.view.ViewGroup
import android.widget.ImageView
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.ui.home.contacts.model.Contact
import org.jetbrains.anko.dip

/**
 * The result is either the device image URL or a drawable resource id, so callers get a mixed
 * type.
 */
fun DeviceFeature?.profileImageOrDefault() = this?.imageUrl() ?: R.drawable.img_device_default

/**
 * Only null falls back to the default drawable; a blank string is passed on unchanged.
 */
private fun String?.defaultImageOrUrl() = this ?: R.drawable.img_device_default

/**
 * padding and imageSize are pixel values, which the shown callers convert with dip. padding is
 * applied to root and imageSize to the image.
 */
private fun ImageView.applyDeviceProfileImage(root: ViewGroup, imageUrl: String?, activated: Boolean, enabled: Boolean, padding: Int, imageSize: Int) {
    // 이미지
    setDeviceImage(imageUrl.defaultImageOrUrl(), imageSize)
    // 배경 이미지
    root.isActivated = activated// 배경 선명한 옵션
    root.isEnabled = enabled// 배경 흐릿한 옵션
    // Disabled dims the whole root to 0.4 even when it is activated.
    root.alpha = enabled.pick(1.0f, 0.4f) // 옵션에 따라서 isActivated 되어도 흐릿할 수도 있음

    // A null or blank URL shrinks the background padding to 1dp, while a real image uses the
    // caller's padding.
    val noImage = imageUrl.isNullOrBlank()

    // 배경 이미지 사이즈
    val size = noImage.pick(context.dip(1), padding)
    // The same value goes on all four sides. For example, 60px of padding with an image gives 60px
    // on each side, and no image gives 1dp on each side.
    root.setPadding(size, size, size, size)
}

fun ImageView.setDeviceProfileImageInside(targetLayout: ViewGroup, peer: Peer?, activated: Boolean = true, enabled: Boolean = true, padding: Int, imageSize: Int) {
    // Only the peer's URL is used. A null peer gives a null URL, and so the default device image
    // with 1dp padding.
    applyDeviceProfileImage(targetLayout, peer?.profileImageUrl, activated, enabled, padding, imageSize)
}

fun ImageView.setDeviceProfileImageInside(targetLayout: ViewGroup, device: DeviceDetail, forceBooting: Boolean = false, padding: Int, imageSize: Int) {
    // forceBooting overrides both flags. Otherwise activated follows callReception, and enabled
    // needs an enabled device with no nickname change pending.
    applyDeviceProfileImage(targetLayout, device.imageUrl, forceBooting || device.callReception ,forceBooting || (device.alive && !device.requiredNicknameChange), padding, imageSize)
}

/**
 * 친구 정보를 View에 설정
 */
fun ImageView.setProfileImageData(friend: ContactDetail, alpha : Boolean = false) {
    // Blocked friends show dimmed unless alpha is true.
    setProfileImageData( friend.profileImageUrl, alpha || !friend.isBlocked)
}

/**
 * 연락처 정보를 View에 설정
 */
fun ImageView.setProfileImageData(friend: Contact, alpha: Boolean = false) {
    // Blocked contacts show dimmed unless alpha is true.
    setProfileImageData( friend.profileImageUrl, alpha || !friend.isBlocked)

}

/**
 * activated defaults to true, so callers that pass only a URL get the sharp style.
 */
fun ImageView.setProfileImageData(url: String?, activated: Boolean = true) {
    // Blank counts as missing here too, so no load is attempted for an empty string.
    if (url.isNullOrBlank()) {
        setImageData(R.drawable.img_profile_default)
    } else {
        // The first lambda of the pair runs on a failed load; the second is passed empty.
        setImageData(url, listener = Pair({
            // 불러오기에 실패하면 기본 이미지로 교체
            post {
                // post defers the swap to the view's message queue, so it runs after the failure
                // callback has returned rather than inside it.
                setImageData(R.drawable.img_profile_default)
            }
            true
        }, {}), centerCrop = true)
    }

    // This is set on both branches, so the default image is dimmed as well.
    isActivated = activated// 이미지 선명한 옵션
}
