/*
 * Screen for editing a device's nickname. onCreate reads the device and a verification flag from
 * the intent and wires up the confirm UI. It then binds the passed device at once and subscribes
 * to detail updates, which bind the views again. The confirm button is hidden while the keyboard
 * shows and is enabled by the nickname validation stream. Pressing it sends the nickname to the
 * view model, and on completion the activity returns that nickname as its result.
 */
package com.skt.nugumobilecall.ui.device

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.finishResult
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.extension.setDeviceProfileImageInside
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.widget.NicknameEditView
import com.skt.nugumobilecall.widget.NicknameViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.dip

class DeviceEditActivity : BaseActivity() {

    /**
     * Koin's viewModel delegate creates this lazily on first access.
     */
    private val viewModel: DeviceDetailViewModel by viewModel()

    /**
     * Runs first with the intent's device and again on every detail emission. It only makes views
     * visible and fills them, so repeated calls are harmless.
     */
    private fun bindData(device: DeviceDetail) {
        findViewById<NicknameEditView>(ViewIds.nicknameEditView).guideTextResource = viewModel.getDeviceTitleResId(device.feature)
        findViewById<NicknameEditView>(ViewIds.nicknameEditView).nicknameInfo = NicknameViewModel.NicknameInfo(device.nickname, deviceId = device.deviceId)

        // A null feature fails this check, so it takes the branch that shows the device image,
        // serial-number and nickname views.
        if (device.feature?.isMobileDevice() == true) {
            findViewById<ImageView>(ViewIds.guideImageView).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.guideImageView).setImageResource(DrawableIds.guideImageMobile)
        } else {
            findViewById<FrameLayout>(ViewIds.deviceImageLayout).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.deviceImageView).setDeviceProfileImageInside(
                findViewById<FrameLayout>(ViewIds.deviceImageLayout),
                device,
                true,
                dip(17),
                dip(112)
            )
            findViewById<TextView>(ViewIds.serialNumberTextView).apply {
                visibility = View.VISIBLE
                text = device.displayName
            }
            findViewById<TextView>(ViewIds.nicknameTextView).apply {
                visibility = View.VISIBLE
                text = device.nickname
            }
        }

        findViewById<TextView>(ViewIds.descriptionTextView).setText(viewModel.getDeviceDescriptionResId(device.feature))
    }

    private fun loadDevice(deviceId: String) {
        // Errors go to handleErrorAndFinish before subscribeBy logs them. The subscription is held
        // in destroyDisposables.
        viewModel.observeDeviceDetail(deviceId)
            .doOnNext(this::bindData)
            .doOnError { handleErrorAndFinish(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private fun setupConfirmUi() {
        findViewById<LinearLayout>(ViewIds.mainLayout).run {
            observeIMEVisibility()
                .doOnNext {
                    // The confirm button is hidden while the keyboard is shown and reappears when
                    // it closes.
                    this@DeviceEditActivity.findViewById<Button>(ViewIds.confirmButton).visibility = if (it) View.GONE else View.VISIBLE
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }

        findViewById<Button>(ViewIds.confirmButton).run {
            bindClickAction(this, this@DeviceEditActivity::updateDeviceNickname)

            // Reads fromVerification, so onCreate must set that flag before calling this method.
            if (fromVerification) {
                setDrawables(right = DrawableIds.confirmButtonRight)
                gravity = Gravity.END
            }
        }

        findViewById<NicknameEditView>(ViewIds.nicknameEditView).apply {
            externalNameWarningTextView = this@DeviceEditActivity.findViewById(ViewIds.externalNameWarningTextView)
            externalNameGuideTextView = this@DeviceEditActivity.findViewById(ViewIds.externalNameGuideTextView)

            // An unchanged nickname may still be confirmed when coming from verification.
            nicknameValidation.doOnNext { isValid ->
                this@apply.nicknameInfo?.run {
                    // Here nickname is the stored one from nicknameInfo. If it is "Home" and the
                    // field still holds "Home", the button stays disabled unless fromVerification
                    // is true. Changing the field to "Office" enables it when the validation
                    // passes.
                    this@DeviceEditActivity.findViewById<Button>(ViewIds.confirmButton).isEnabled = isValid && (nickname != this@apply.nickname || fromVerification)
                }
            }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
        }
    }

    private fun updateDeviceNickname() {
        // The subscription is held in pauseDisposables, not destroyDisposables, and any error goes
        // to processCommonError.
        viewModel.updateNickname(findViewById<NicknameEditView>(ViewIds.nicknameEditView).nickname)
            .bindProgressDialog(createProgressDialog())
            .doOnComplete {
                Intent().apply {
                    // The field is read again on completion, and the activity finishes with result
                    // code 1.
                    putExtra("extra_device_nick_name", findViewById<NicknameEditView>(ViewIds.nicknameEditView).nickname)

                    this@DeviceEditActivity.finishResult(1, this)
                }
            }
            .subscribeBy(onError = {
                processCommonError(it)
            }).addTo(pauseDisposables)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event is not checked, and every event is still passed to super so normal dispatch
        // continues.
        ev?.run { checkAndHideIME(ev, listOf(findViewById<NicknameEditView>(ViewIds.nicknameEditView))) }

        return super.dispatchTouchEvent(ev)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack { finish() }
    }

    /**
     * Stays false when the intent has no such extra.
     */
    private var fromVerification: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityDeviceEdit)

        this@DeviceEditActivity.run {
            val device = intent.getParcelableExtra<DeviceDetail>("extra_device")
            fromVerification = intent.getBooleanExtra("extra_from_verification", false)

            // Runs before the device is bound, so the validation subscriber is already in place
            // when bindData sets nicknameInfo.
            setupConfirmUi()

            // With no device extra the activity finishes, after the confirm UI has already been
            // set up.
            device?.also {
                bindData(it)
                loadDevice(it.deviceId)
            } ?: finish()
        }
    }
}
