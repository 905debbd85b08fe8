/*
 * Data binding adapters for the call home and friend detail screens. Each one takes a bound value
 * and hands it to a RecyclerView adapter, loads an image, or builds view content. The list
 * bindings cast the view's adapter with as?, do nothing when it is another type, and, except for
 * the invited friends, keep the adapter's data when the value is null. The call icon bindings pick
 * a drawable first and then derive contentDescription and the enabled state from it. Several
 * bindings return early on a null model and leave the view as it was.
 */
@file:JvmName("HomeBindingsKt")

package com.skt.nugumobilecall.ui.home

import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.android.flexbox.FlexboxLayout
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.span.WeakDrawableSpan
import com.skt.nugumobilecall.ColorIds
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.extension.profileImageOrDefault
import com.skt.nugumobilecall.extension.profileImageOrDefault
import com.skt.nugumobilecall.extension.setProfileImageData
import com.skt.nugumobilecall.extension.setProfileImageData
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel
import com.skt.nugumobilecall.ui.friend.detail.adapter.ContactDetailAdapter
import com.skt.nugumobilecall.ui.friend.detail.adapter.FriendDetailAdapter
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.ui.home.contactlist.ContactSectionAdapter
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom
import com.skt.nugumobilecall.ui.home.contacts.CallLogAdapter
import com.skt.nugumobilecall.ui.home.contacts.T114Adapter
import com.skt.nugumobilecall.ui.home.contacts.model.Contact
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact
import com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsAdapter
import com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry
import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceAdapter
import com.skt.nugumobilecall.widget.NicknameEditView
import com.skt.nugumobilecall.widget.NicknameViewModel.NicknameInfo
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.textColor

@BindingAdapter("bindProfileData")
fun bindProfileData(
        view: ImageView,
        data: Any?
) {
    // A null value and an empty string both show the default profile image, set without the circle
    // and center crop flags that real data gets.
    data ?: run {
        view.setImageData(DrawableIds.defaultProfileImage, listener = null)
        return
    }

    if (data is String && data.isEmpty()) {
        view.setImageData(DrawableIds.defaultProfileImage, listener = null)
        return
    }

    // Every other value reaches this call, including a blank string such as " " and non-string
    // data such as a resource id. All of them are loaded with centerCrop.
    view.setImageData(data, centerCrop = true, listener = null)
}

@BindingAdapter("bindProfileUrl")
fun bindProfileUrl(
        view: ImageView,
        url: String?
) {
    // A null url is passed straight through, and setProfileImageData decides what is shown for it.
    view.setProfileImageData(url)
}

/**
 * Two overloads share this attribute, and data binding picks one by the static type of the bound
 * expression. Here it is ContactDetail, and null leaves the image unchanged.
 */
@BindingAdapter("bindProfileImage")
fun bindProfileImage(
        view: ImageView,
        friend: ContactDetail?
) {
    friend?.let { view.setProfileImageData(it) }
}

/**
 * Overload for Contact. As with ContactDetail, null leaves the image unchanged.
 */
@BindingAdapter("bindProfileImage")
fun bindProfileImage(
    view: ImageView,
    friend: Contact?
) {
    friend?.let { view.setProfileImageData(it) }
}

@BindingAdapter("bindD2dImage")
fun bindD2dImage(
        view: ImageView,
        data: Any?
) {
    // A null value takes its image from RoundRobinPicker.next() instead of a fixed
    // default drawable.
    view.setImageData(data ?: RoundRobinPicker.next(), centerCrop = true, listener = null)
}

@BindingAdapter("bindVoiceConferenceGroups")
fun bindVoiceConferenceGroups(
    view: BaseIndexFastScrollRecyclerView,
    groupItems: List<VoiceConferenceGroup>?
) {
    (view.adapter as? VoiceConferenceAdapter)?.run {
        // A null list leaves the adapter's current groups as they are. A view whose adapter is not
        // a VoiceConferenceAdapter is ignored.
        groupItems?.let { setGroupItems(it) }
    }
}

@BindingAdapter("bindVoiceConferenceRooms")
fun bindVoiceConferenceRooms(
    view: BaseIndexFastScrollRecyclerView,
    roomItems: List<VoiceConferenceRoom>?
) {
    (view.adapter as? VoiceConferenceAdapter)?.run {
        // As with the groups, a null list keeps the current rooms.
        roomItems?.let { items -> setRoomItems(items) }
    }
}

@BindingAdapter("bindContacts")
fun bindContacts(
        view: BaseIndexFastScrollRecyclerView,
        list: List<DeviceContact>?
) {
    (view.adapter as? ContactSectionAdapter)?.run {
        // A null list keeps the current device entries.
        list?.let { setDeviceEntries(it) }
    }
}

/**
 * Friends and device entries reach the same ContactSectionAdapter through separate setters, so
 * each attribute updates only its own data.
 */
@BindingAdapter("bindFriends")
fun bindFriends(
        view: BaseIndexFastScrollRecyclerView,
        list: List<Contact>?
) {
    (view.adapter as? ContactSectionAdapter)?.run {
        // A null list keeps the current friends.
        list?.let { setFriends(it) }
    }
}

@BindingAdapter("bindInvitedFriends")
fun bindInvitedFriends(
        view: BaseIndexFastScrollRecyclerView,
        list: List<Contact>?
) {
    (view.adapter as? ContactSectionAdapter)?.run {
        // Unlike the other list bindings, null clears the frequent friends by passing an empty
        // list instead of keeping the previous data.
        setFrequentFriends(list ?: listOf())
    }
}

@BindingAdapter("bindRecentCalls")
fun bindRecentCalls(
        view: BaseRecyclerView,
        list: List<RecentCall>?
) {
    (view.adapter as? RecentCallsAdapter)?.run {
        // Only a RecentCallsAdapter receives the list, and null keeps its current calls.
        list?.let { setRecentCalls(it) }
    }
}

@BindingAdapter("bindT114Tags")
fun bindT114Tags(
    view: FlexboxLayout,
    tags: List<String>?
) {
    // Null or empty tags remove every chip. After this check, tags is known to be non-null.
    if (tags.isNullOrEmpty()) {
        view.removeAllViews()
        return
    }

    // mapIndexed ignores the index here, so it acts like map and gives one TextView chip per tag,
    // in list order.
    val tagViews = tags.mapIndexed { _, tag ->
        TextView(view.context).apply {
            text = tag
            backgroundResource = DrawableIds.tagBackground
            // The chip height is fixed at 23dp and the width wraps the text. The 5dp end and
            // bottom margins space the chips across FlexboxLayout rows.
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.dip(23)).apply {
                marginEnd = context.dip(5)
                bottomMargin = context.dip(5)
            }
            // The plain textSize setter takes sp, so this is 12sp.
            textSize = 12f
            textColor = ContextCompat.getColor(context, ColorIds.tagText)
            gravity = Gravity.CENTER
            horizontalPadding = context.dip(9)
        }
    }

    // The old chips are removed on every bind, after the new ones are built. A rebind with the
    // same tags therefore replaces the chips instead of appending to them.
    view.removeAllViews()
    tagViews.forEach {
        view.addView(it)
    }
}

/**
 * The friend detail logs go to FriendDetailAdapter, while bindT114CallLogs sends the same item
 * type to CallLogAdapter. The attribute used in the layout decides which adapter receives them.
 */
@BindingAdapter("bindCallLogs")
fun bindCallLogs(
        recyclerView: BaseRecyclerView,
        list: List<CallLogItem>?
) {
    (recyclerView.adapter as? FriendDetailAdapter)?.apply {
        list?.let { setCallLogs(it) }
    }
}

@BindingAdapter("bindT114CallLogs")
fun bindT114CallLogs(
        recyclerView: BaseRecyclerView,
        list: List<CallLogItem>?
) {
    (recyclerView.adapter as? CallLogAdapter)?.apply {
        list?.let { setCallLogs(it) }
    }
}

@BindingAdapter("bindT114History")
fun bindT114History(
        recyclerView: BaseRecyclerView,
        list: List<T114SimpleEntry>?
) {
    (recyclerView.adapter as? T114Adapter)?.apply {
        // submitEntries is called only for a non-null list, and a null list keeps the current
        // history.
        list?.let { submitEntries(it) }
    }
}

@BindingAdapter("bindT114Detail")
fun bindT114Detail(
        recyclerView: BaseRecyclerView,
        restaurant: T114Entry?
) {
    (recyclerView.adapter as? CallLogAdapter)?.apply {
        // The detail data goes into the same CallLogAdapter type as the T114 call logs. A null
        // entry keeps the current detail.
        restaurant?.let { setDetailData(it) }
    }
}

@BindingAdapter("bindT114Image")
fun bindT114Image(
        view: ImageView,
        imageUrl: String?
) {
    // A null, empty or whitespace-only URL falls back to the default image, and only the resolved
    // url is passed on.
    val url = imageUrl.takeIf { !it.isNullOrBlank() } ?: DrawableIds.defaultT114Image
    // data holds either the URL string or the drawable id, depending on the fallback, so
    // setImageData receives both kinds.
    view.setImageData(data = url, errorImage = HomeScreenIdProvider, listener = null)
}

@BindingAdapter("bindRecentCallTypeIcon")
fun bindRecentCallTypeIcon(view: ImageView, recentCall: RecentCall?) {
    // A null recentCall leaves the view's previous icon and description in place.
    recentCall?.let {
        // A missed call shows the missed icon whatever its type. Otherwise type.value is used
        // directly as the drawable resource id.
        if (it.isMissed) {
            view.setImageResource(DrawableIds.missedCallIcon)

            view.contentDescription = view.context.getString(StringIds.missedCallDescription)
        } else {
            view.setImageResource(it.type.value)

            // The when has no else and is used as an expression, so it covers every CallDirection,
            // and every call that was not missed gets a description.
            view.contentDescription = when (it.type) {
                RecentCall.CallDirection.RECEIVE -> view.context.getString(StringIds.receivedCallDescription)
                RecentCall.CallDirection.SEND -> view.context.getString(StringIds.sentCallDescription)
                RecentCall.CallDirection.BOTH -> view.context.getString(StringIds.bothCallDescription)
            }
        }
    }
}

@BindingAdapter("bindRecentCallsCallIcon")
fun bindRecentCallsCallIcon(view: ImageView, recentCall: RecentCall?) {
    recentCall?.let {
        val type = it.callCategory

        // For example, an N2N call with isNuguCallUser false gets callInactiveIcon, the
        // unavailable description and a disabled view.
        val resId = when (type) {
            RecentCall.CallCategory.OUT_CALL,
            RecentCall.CallCategory.T114 -> DrawableIds.outCallIcon
            // An N2N call is active only when the other party is a call user.
            RecentCall.CallCategory.N2N -> if (it.isNuguCallUser) DrawableIds.callActiveIcon else DrawableIds.callInactiveIcon
            RecentCall.CallCategory.D2D_APP_TO_SPEAKER,
            RecentCall.CallCategory.D2D_SPEAKER_TO_APP,
            RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER -> {
                // A null deviceConnected counts as disconnected.
                if (it.isDeviceConnected == true) DrawableIds.callActiveIcon else DrawableIds.callInactiveIcon
            }
            else -> DrawableIds.callInactiveIcon
        }

        view.setImageResource(resId)

        // The description is derived from the chosen icon, not the category, so it always matches
        // what is shown. Any other id gets an empty description.
        view.contentDescription = when (resId) {
            DrawableIds.outCallIcon -> view.context.getString(StringIds.outCallDescription)
            DrawableIds.callActiveIcon -> view.context.getString(StringIds.callAvailableDescription)
            DrawableIds.callInactiveIcon -> view.context.getString(StringIds.callUnavailableDescription)
            else -> { "" }
        }

        // The view is disabled only for the inactive icon, so every unavailable category cannot be
        // tapped.
        view.isEnabled = resId != DrawableIds.callInactiveIcon
    }
}

@BindingAdapter("bindFriend")
fun bindFriend(recyclerView: BaseRecyclerView, friend: ContactDetail?) {
    (recyclerView.adapter as? FriendDetailAdapter)?.apply {
        // A null friend keeps the adapter's current selection.
        friend?.let { setSelectedFriend(it) }
    }
}

@BindingAdapter("bindFriendEdit")
fun bindFriendEdit(recyclerView: BaseRecyclerView, friend: ContactEdit?) {
    (recyclerView.adapter as? ContactDetailAdapter)?.apply {
        // A null edit model keeps the adapter's current contact.
        friend?.let { setContact(it) }
    }
}

@BindingAdapter("bindOpen")
fun bindOpen(view: SwipeRevealLayout, open: Boolean) {
    // The true argument asks the layout to animate the change instead of jumping.
    if (open) view.open(true) else view.close(true)
}

@BindingAdapter("bindDeviceImage")
fun bindDeviceImage(imageView: ImageView, device: DeviceDetail?) {
    // A null device leaves both the image and the description unchanged.
    device ?: return

    // It is called without ?. on a possibly null feature, so profileImageOrDefault is an extension
    // on the nullable type and always yields a value.
    val profileUrl = device.feature.profileImageOrDefault()

    // The image is requested at a 42dp size.
    imageView.setDeviceImage(profileUrl, imageView.context.dip(42), true)

    // A null feature or a null isMobileDevice gets the generic device description.
    imageView.contentDescription = if (device.feature?.isMobileDevice() == true) {
        imageView.context.getString(StringIds.mobileDeviceDescription)
    } else {
        imageView.context.getString(StringIds.deviceDescription)
    }
}

@BindingAdapter("bindDeviceImageLayout")
fun bindDeviceImageLayout(imageView: FrameLayout, device: DeviceDetail?) {
    device ?: return

    // isActivated follows callReception, independently of the enabled state set below.
    imageView.isActivated = device.callReception
    // The layout is enabled only when the device is alive and needs no nickname change. The alpha
    // then picks 1 when enabled and 0.4 when disabled.
    imageView.isEnabled = device.alive && device.requiredNicknameChange.not()
    imageView.alpha = imageView.isEnabled.pick(1f, 0.4f)

    // The padding is chosen by whether the feature has no image URL, between 1dp and 6dp. A null
    // feature counts as having no URL.
    val padding = (device.feature?.imageUrl() == null).pick(imageView.context.dip(1), imageView.context.dip(6))
    // pick returns its first argument for true, as the alpha line shows. So a feature without an
    // image URL gets 1dp on every side, and one with a URL gets 6dp.
    imageView.setPadding(padding, padding, padding, padding)
}

@BindingAdapter("bindNicknameEdit", "bindNicknameViewModel")
fun bindNicknameEdit(
    view: NicknameEditView,
    nicknameEdit: ContactEdit?,
    viewModel: FriendEditViewModel?
) {
    // Nothing is wired until both the edit model and the view model are bound.
    if (viewModel != null && nicknameEdit != null) {
        // NicknameInfo is rebuilt from the current name and friendId on each bind.
        view.nicknameInfo = NicknameInfo(nicknameEdit.name, nicknameEdit.friendId)
        // Each validation result is paired with the nickname read at emission time and pushed into
        // numberSubject.
        view.nicknameValidation.map {
            it to view.nickname
        }.subscribe(viewModel.numberSubject)
    }
}

@BindingAdapter("bindDetailName")
fun bindDetailName(view: TextView, text: String?) {
    text?.let {
        // The trailing "_" is a placeholder that the icon span replaces, and the space keeps the
        // icon apart from the name. For example, "Abc" becomes "Abc _" and the span covers index 4
        // to 5.
        val widthPlaceHolder = "$text _"
        val builder = SpannableString.valueOf(widthPlaceHolder)

        // Explicit bounds are needed because the span draws with the drawable's bounds. If the
        // drawable cannot be loaded, the text keeps a visible " _".
        ContextCompat.getDrawable(view.context, DrawableIds.detailNameIcon)?.let { iconDrawable ->
            iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)

            // EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge outside the icon span.
            builder.setSpan(WeakDrawableSpan(iconDrawable), widthPlaceHolder.length - 1, widthPlaceHolder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A null text leaves the view's current text unchanged.
        view.text = builder
    }
}
