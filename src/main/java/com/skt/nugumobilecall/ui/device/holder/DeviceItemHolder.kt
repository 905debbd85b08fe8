/*
 * Renders one device row in a device list and turns taps and block-switch toggles into
 * ViewHolderData events on the shared holderSubject. The init block wires the clickable views and
 * the switch once per holder. Then bind stores the DeviceDetail, sets visibility and text for the
 * device kind, draws the profile image and applies the alive and nickname state. The switch stream
 * reads the stored device, so switch events only flow after the first bind.
 */
package com.skt.nugumobilecall.ui.device.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.skt.nugumobilecall.ColorIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.extension.setDeviceProfileImageInside
import com.skt.nugumobilecall.ui.device.model.DeviceDetail

import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.skt.nugumobilebase.ui2.pick
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

/**
 * holderSubject is the outgoing event channel for this row; the holder only pushes into it and
 * never reads from it.
 */
class DeviceItemHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Set on each bind that receives DeviceDetail data; the switch stream checks isInitialized
     * because reading an unset lateinit throws, and the switch can report its state before any
     * bind.
     */
    private lateinit var device: DeviceDetail

    init {
        itemView.findViewById<FrameLayout>(ViewIds.callButton).bindTo(holderSubject)
        (itemView.findViewById<Button>(ViewIds.nicknameTextView)).bindTo(holderSubject)
        (itemView.findViewById<ImageView>(ViewIds.locationIcon)).bindTo(holderSubject)
        // checkedChanges emits the current checked state on subscription and on every change,
        // including the programmatic isChecked set in bind. The second filter drops a value equal
        // to the stored blocked state, so only a toggle away from it is sent. For example, with
        // callReception true the switch is bound to false; that echo equals !true and is dropped,
        // while a user's true passes with holderData = true.
        RxCompoundButton.checkedChanges(itemView.findViewById<SwitchCompat>(ViewIds.blockSwitch))
            .filter { ::device.isInitialized }
            .filter { it != (!device.callReception) }
            .map { ViewHolderData(
                holderPosition = adapterPosition,
                holderViewType = itemViewType,
                holderViewId = itemView.findViewById<SwitchCompat>(ViewIds.blockSwitch).id,
                holderData = it
            ) }
            .subscribe(holderSubject)
    }

    private fun applyActivationState() {
        // Inactive takes precedence: a dead device shows the inactive guide and is dimmed even
        // when a nickname change is also required. The nickname guide shows only for alive
        // devices, and otherwise the guide text is hidden.
        when {
            !device.alive -> {
                showGuideText(StringIds.inactiveDeviceGuide)
                dimViews()
            }
            device.requiredNicknameChange -> showGuideText(StringIds.nicknameChangeGuide)
            else -> itemView.findViewById<TextView>(ViewIds.nicknameGuideTextView).visibility = View.GONE
        }
    }

    /**
     * Disables the same four views that init wires to holderSubject.
     */
    private fun disableButtons() {
        listOf(
            itemView.findViewById<Button>(ViewIds.nicknameTextView),
            itemView.findViewById<FrameLayout>(ViewIds.callButton),
            itemView.findViewById<SwitchCompat>(ViewIds.blockSwitch),
            itemView.findViewById<ImageView>(ViewIds.locationIcon)
        ).forEach { it.isEnabled = false }
    }

    /**
     * Gives the title, description and location text views their primary, secondary and tertiary
     * colours; it is only called from dimViews.
     */
    private fun applyTextColors() {
        arrayOf<TextView>(
            itemView.findViewById(ViewIds.nicknameTextView),
            itemView.findViewById(ViewIds.blockTitleTextView),
            itemView.findViewById(ViewIds.locationTitleTextView)
        ).forEach { it.textColorResource = ColorIds.colorTextPrimary }

        arrayOf<TextView>(
            itemView.findViewById(ViewIds.deviceUniqueIdTextView),
            itemView.findViewById(ViewIds.blockDescriptionTextView),
            itemView.findViewById(ViewIds.locationDescriptionTextView)
        ).forEach { it.textColorResource = ColorIds.colorTextSecondary }

        arrayOf<TextView>(itemView.findViewById(ViewIds.location)).forEach { it.textColorResource = ColorIds.colorTextTertiary }
    }

    /**
     * Dimmed look for an inactive device: recolours the text, disables the wired views and fades
     * the device and location images to 40% opacity.
     */
    private fun dimViews() {
        applyTextColors()
        disableButtons()
        itemView.findViewById<ImageView>(ViewIds.deviceImageView).alpha = 0.4f
        itemView.findViewById<ImageView>(ViewIds.locationIcon).alpha = 0.4f
    }

    /**
     * One TextView carries both the inactive and the nickname-change message; textRes must be a
     * string resource.
     */
    private fun showGuideText(@StringRes textRes: Int) {
        itemView.findViewById<TextView>(ViewIds.nicknameGuideTextView).textResource = textRes
        itemView.findViewById<TextView>(ViewIds.nicknameGuideTextView).visibility = View.VISIBLE
    }

    /**
     * Data that is not a DeviceDetail is ignored, which leaves the views from the previous bind
     * unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? DeviceDetail)?.let { current ->
            device = current

            // Devices whose feature reports the NUGU Android app get no call button, block switch
            // or location section. The activation divider becomes INVISIBLE rather than GONE, so
            // it still takes up its space. A null feature counts as not the app, and for those
            // devices a null or blank location falls back to the no-location text.
            if (device.feature?.isNuguAndroidApp() == true) {
                (itemView.findViewById<FrameLayout>(ViewIds.callButton)).visibility = View.GONE
                (itemView.findViewById<LinearLayout>(ViewIds.blockLayout)).visibility = View.GONE
                (itemView.findViewById<View>(ViewIds.activationDivider)).visibility = View.INVISIBLE
                (itemView.findViewById<View>(ViewIds.locationDivider)).visibility = View.GONE
                (itemView.findViewById<ConstraintLayout>(ViewIds.deviceLocationInfo)).visibility = View.GONE
            } else {
                (itemView.findViewById<FrameLayout>(ViewIds.callButton)).visibility = View.VISIBLE
                (itemView.findViewById<LinearLayout>(ViewIds.blockLayout)).visibility = View.VISIBLE
                (itemView.findViewById<View>(ViewIds.activationDivider)).visibility = View.VISIBLE
                // the block switch is on while call reception is off
                (itemView.findViewById<SwitchCompat>(ViewIds.blockSwitch)).isChecked = !device.callReception
                (itemView.findViewById<View>(ViewIds.locationDivider)).visibility = View.VISIBLE
                (itemView.findViewById<ConstraintLayout>(ViewIds.deviceLocationInfo)).visibility = View.VISIBLE
                (itemView.findViewById<TextView>(ViewIds.location)).text =
                    device.deviceLocationValue?.takeIf { it.isNotBlank() } ?: getString(StringIds.noLocation)
            }

            (itemView.findViewById<Button>(ViewIds.nicknameTextView)).text = device.nickname
            (itemView.findViewById<TextView>(ViewIds.deviceUniqueIdTextView)).text =
                (device.feature?.isMobileDevice() == true).pick(context.getString(StringIds.mobileDeviceName), device.displayName)
            // The profile image is drawn inside deviceLayout with 13dp padding and an 88dp image,
            // both converted to pixels first.
            itemView.findViewById<ImageView>(ViewIds.deviceImageView).setDeviceProfileImageInside(
                targetLayout = itemView.findViewById(ViewIds.deviceLayout),
                device = device,
                padding = dpIntToPx(13),
                imageSize = dpIntToPx(88)
            )

            // Runs after the views are filled, so the guide text and dimming apply on top of the
            // content just set.
            applyActivationState()
        }
    }

    class HeaderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // Inflates the device header layout without attaching it to parent; the parent list
            // attaches the returned view itself.
            return DeviceItemHolder(inflater.inflate(LayoutIds.layoutDeviceHeader, parent, false), holderSubject)
        }
    }

}
