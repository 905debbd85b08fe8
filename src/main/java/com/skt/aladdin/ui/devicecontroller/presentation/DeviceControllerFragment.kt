/*
 * Runs a device controller panel that slides up over the screen, plus a floating button that opens
 * it or leads to device setup when no device is selected. Back, swipe, the close icon, choosing
 * another device and onStop close the panel. The selected device, its status and the connectable
 * device list come from DeviceRepository streams, while toggles, volumes, command chips and
 * progress come from DeviceControllerViewModel LiveData. User actions go back through the view
 * model, applied to whichever device is selected at that moment. Every show and hide animation
 * passes through playAnimatorSequence, and the visibility of layerContents alone decides whether
 * the panel counts as open.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.util.getDimension
import com.skt.aladdin.util.setOnSeekBarChangeListener
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.widget.CanSwipeCallback
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.devicecontroller.presentation.list.UserDeviceListAdapter
import com.skt.aladdin.ui.devicecontroller.presentation.list.UtteranceListAdapter
import com.skt.aladdin.ui.media.MiniPlayerFragment
import com.skt.aladdin.ui.services.alarm.activity.alarmIntent
import com.skt.aladdin.ui.setting.device.info.createSettingDeviceInfoIntent
import com.skt.aladdin.ui.textcommand.textCommandIntent
import com.skt.aladdin.applink.PopupWindowFactory
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.ui2.uiScheduler
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_device_controller.*
import kotlinx.android.synthetic.main.popup_device_controller_device_list.view.*

import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Both CanSwipeCallback.canSwipe and onBackClick return hideController's result, so each reports
 * true only when the panel was open and a hide was started.
 */
class DeviceControllerFragment : BaseFragment(), CanSwipeCallback, ViewModelHolder<DeviceControllerViewModel> {
    /**
     * Assigned only in showUserDevicePopup, so hideController checks isInitialized before
     * dismissing; each opening of the dropdown replaces the reference with a new window.
     */
    private lateinit var userDevicePopup: PopupWindow
    /**
     * Assigned only in showToolTipPopup, which runs while the view model reports isNuguEnabled;
     * the same isInitialized guard applies in hideController.
     */
    private lateinit var toolTipPopup: PopupWindow
    /**
     * The set most recently started by playAnimatorSequence; starting another set cancels this one
     * first, so a show and a hide never run together.
     */
    private var currentAnimator: Animator? = null
    private var secondaryAnimator: Animator? = null
    /**
     * Kept so onDestroyView can remove this exact watcher instance from etTextCommand.
     */
    private var commandTextWatcher: TextWatcher? = null
    val controllerViewModel: DeviceControllerViewModel by viewModel()
    /**
     * Resolved lazily from Koin on first use; selectedDevice is read from it at click time, so
     * actions always target the current selection rather than one captured earlier.
     */
    private val deviceViewModel by lazy { KoinJavaComponent.get(DeviceRepository::class.java) }
    private val userDeviceAdapter by lazy { UserDeviceListAdapter() }
    /**
     * Koin builds the adapter with this fragment passed as its parameter.
     */
    private val utteranceAdapter: UtteranceListAdapter by inject { parametersOf(this) }
    /**
     * Step for the speaker volume buttons, taken from the device in showDeviceStatus and 1 until
     * then; with real progress 7 and a step of 2, ivMaxVolume emits 9.
     */
    private var volumeAmount = 1
    /**
     * Step for the alarm volume buttons, set the same way in showDeviceStatus and also used as the
     * lower bound in the ivMinAlarmVolume check.
     */
    private var alarmVolumeAmount = 1

    /**
     * The three animators play together. The FAB drops by the full screen height over 0–300 ms and
     * is then set GONE, while the content slides up from its own height and the dim layer fades in
     * over 300–600 ms. Content visibility changes only when its animator starts, and that is what
     * isControllerVisible reads.
     */
    private fun createShowAnimatorSet(): AnimatorSet {
        // The height is read when the set is built; if layerContents has not been laid out yet it
        // is 0, and the content appears without sliding.
        val contentAnimator = ObjectAnimator.ofFloat(layerContents, "translationY", layerContents.height.toFloat(), 0f).apply {
            startDelay = 300L
            duration = 300L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    setContentVisibility(View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        val shadowAnimator = ObjectAnimator.ofFloat(vDimBackground, "alpha", 0f, 1f).apply {
            startDelay = 300L
            duration = 300L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    vDimBackground.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        // The offset is the whole display height rather than the FAB's distance to the edge, so
        // the button ends up off screen wherever it sits.
        val buttonAnimator = ObjectAnimator.ofFloat(ibDeviceFab, "translationY", 0f, resources.displayMetrics.heightPixels.toFloat()).apply {
            startDelay = 0L
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationEnd(animator: Animator?) {
                    ibDeviceFab.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }

        val list = listOf(contentAnimator, shadowAnimator, buttonAnimator)
        return AnimatorSet().apply { playTogether(list) }
    }

    /**
     * Same three moves in reverse, but no duration or delay is set, so all three start together
     * and run for the platform's default animator duration; the FAB is made visible as soon as it
     * starts.
     */
    private fun createInstantHideAnimatorSet(): AnimatorSet {
        val contentAnimator = ObjectAnimator.ofFloat(layerContents, "translationY", 0f, layerContents.height.toFloat()).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                // Hiding the content here makes isControllerVisible return false only after the
                // slide-out finishes.
                override fun onAnimationEnd(animation: Animator?) {
                    setContentVisibility(View.INVISIBLE)
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        val shadowAnimator = ObjectAnimator.ofFloat(vDimBackground, "alpha", 1f, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    vDimBackground.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        val buttonAnimator = ObjectAnimator.ofFloat(ibDeviceFab, "translationY", resources.displayMetrics.heightPixels.toFloat(), 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    ibDeviceFab.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        val list = listOf(contentAnimator, shadowAnimator, buttonAnimator)
        return AnimatorSet().apply { playTogether(list) }
    }

    /**
     * The content slides down and the dim layer fades out over 250 ms. The FAB waits 250 ms and
     * then rises back from off screen over 300 ms, so it returns only after the panel is gone,
     * about 550 ms in total.
     */
    private fun createHideAnimatorSet(): AnimatorSet {
        val contentAnimator = ObjectAnimator.ofFloat(layerContents, "translationY", 0f, layerContents.height.toFloat()).apply {
            startDelay = 0L
            duration = 250L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    setContentVisibility(View.INVISIBLE)
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        val shadowAnimator = ObjectAnimator.ofFloat(vDimBackground, "alpha", 1f, 0f).apply {
            startDelay = 0L
            duration = 250L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    vDimBackground.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        val buttonAnimator =
                ObjectAnimator.ofFloat(ibDeviceFab, "translationY", resources.displayMetrics.heightPixels.toFloat(), 0f).apply {
                    startDelay = 250L
                    duration = 300L

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {
                            ibDeviceFab.visibility = View.VISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator?) {}
                        override fun onAnimationEnd(animation: Animator?) {
                        }

                        override fun onAnimationRepeat(animation: Animator?) {}
                    })
                }

        val list = listOf(contentAnimator, shadowAnimator, buttonAnimator)
        return AnimatorSet().apply { playTogether(list) }
    }

    /**
     * Returns false and does nothing when the panel is already closed. Otherwise it starts the
     * hide and returns true at once, before the animation ends. Because layerContents becomes
     * INVISIBLE only at the end of the slide-out, a second call during a running hide still sees
     * the panel open and restarts the hide, cancelling the first.
     */
    private fun hideController(animate: Boolean = true): Boolean {
        if (!isControllerVisible()) {
            return false
        }
        // Runs when the whole hide set ends, and also when it is cancelled; the context check
        // skips UI work once the fragment has no view.
        val onHidden: (Animator) -> Unit = {
            if (view?.context != null) {
                if (::userDevicePopup.isInitialized) {
                    userDevicePopup.dismiss()
                }
                if (::toolTipPopup.isInitialized) {
                    toolTipPopup.dismiss()
                }
                refreshMiniPlayer()
            }
        }

        val onShown: (Animator) -> Unit = {
            if (view?.context != null) {
            }
        }
        // The non-animated path is used by onStop and by observeDeviceState when the selection
        // becomes empty.
        val hideAnimator = if (!animate) {
            createInstantHideAnimatorSet()
        } else {
            createHideAnimatorSet()
        }

        // Attached to the outer set, so onAnimationEnd fires only after all three child animators
        // finish.
        hideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onShown(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                onHidden(animation)
            }
        })

        playAnimatorSequence(hideAnimator)

        return true
    }

    override fun onBackClick(): Boolean = hideController()

    private fun isControllerVisible(): Boolean {
        return layerContents.visibility == View.VISIBLE
    }

    /**
     * Plays the given animators one after another inside a new set. Cancelling the previous set
     * calls its onAnimationEnd listeners, so an interrupted hide still dismisses popups and an
     * interrupted show still runs its end work. When the set ends, every listener is stripped from
     * the items, including the callers' own, so each built animator set is meant to be played
     * once.
     */
    private fun playAnimatorSequence(vararg items: Animator) {
        val set = AnimatorSet()
        set.playSequentially(items.toList())
        // 재생이 끝난 애니메이터의 리스너 정리
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                items.forEach { it.removeAllListeners() }
            }
        })
        currentAnimator?.cancel()
        currentAnimator = set
        set.start()
    }

    /**
     * The alias of the selected device is used as the analytics label; with no device selected the
     * label is empty.
     */
    private fun getDeviceName(): String = deviceViewModel.selectedDevice?.aliasName() ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_controller, container, false)
    }

    /**
     * Cancels the running animation and detaches listeners that reference this fragment from the
     * views before the view is discarded.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        currentAnimator?.cancel()
        secondaryAnimator?.cancel()

        sbVolume.setOnSeekBarChangeListener(null)
        sbAlarmVolume.setOnSeekBarChangeListener(null)
        etTextCommand.setOnEditorActionListener(null)
        etTextCommand.onFocusChangeListener = null
        commandTextWatcher?.let { etTextCommand.removeTextChangedListener(it) }
    }

    override val viewModel: DeviceControllerViewModel
        get() = controllerViewModel

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Calling this closes an open panel as a side effect, the same way a back press does.
     */
    override fun canSwipe(): Boolean {
        return hideController()
    }

    /**
     * layerDefaultContents is shown only for remote-control devices (see updateSelectedDevice), so
     * the command chips are refreshed on resume only in that mode.
     */
    override fun onResume() {
        super.onResume()
        if (layerDefaultContents.visibility == View.VISIBLE) {
            controllerViewModel.loadCommandList()
        }
    }

    /**
     * Closes the panel on the fast path, so the screen comes back with the panel closed.
     */
    override fun onStop() {
        super.onStop()
        hideController(false)
    }

    /**
     * Committed in onCreate, so the mini player fragment is placed in layerMiniPlayer once for
     * each creation of this fragment, not each time its view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        childFragmentManager.beginTransaction().apply {
            replace(R.id.layerMiniPlayer, MiniPlayerFragment())
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }.commit()
    }

    /**
     * Widgets and listeners are set up before the observers are attached, so values pushed by the
     * observers land on views that are already configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupControllerViews()
        setupControlButtons()
        setupUtteranceList()
        observeViewModel()
        observeDeviceState()
    }

    /**
     * Public entry point for opening the panel. The mini player refreshes when the set starts. At
     * the end the tooltip may appear, a device status request is started with only its errors
     * handled, and the callback runs. Each show adds one more subscription to
     * destroySubscriptions. Screen tracking fires immediately, not after the animation.
     */
    fun showController(onShown: (() -> Unit)? = null) {
        val animator = createShowAnimatorSet()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                refreshMiniPlayer()
            }

            override fun onAnimationEnd(animation: Animator?) {
                showToolTipPopup()
                DeviceStatusRepository.observeDeviceStatus()
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroySubscriptions)
                onShown?.invoke()
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        playAnimatorSequence(animator)

        activity?.let {
            AnalyticsTracker.trackScreen(it, "디바이스 컨트롤러")
            NogManager.trackScreen("디바이스 컨트롤러")
        }
    }

    private fun setupControllerViews() {
        // Only ibDeviceFab gets the elevation; layerMiniPlayer is raised with a high Z so it draws
        // over the panel content.
        ViewCompat.setElevation(ibDeviceFab, requireActivity().dimen(R.dimen.home_fab_elevation).toFloat())
        ViewCompat.setZ(layerMiniPlayer, 1000f)

        // The header and device-name separators are mutually exclusive: the header line shows at
        // the top, and the device-name line takes over once the list scrolls down by any amount.
        nsvComponentInner.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            vHeaderLine.visibility = if (scrollY > 0) View.INVISIBLE else View.VISIBLE
            vDeviceNameLine.visibility = if (scrollY > 0) View.VISIBLE else View.INVISIBLE
        })

        ibDeviceFab.pivotX = 0.5f
        ibDeviceFab.pivotY = 0.5f
        // With no selected device the FAB opens the device connection chooser instead of the
        // panel; the click is logged in both cases.
        ibDeviceFab.singleClick()
                .doOnNext {
                    if (deviceViewModel.selectedDevice != null) {
                        // 컨트롤러 표시
                        showController()
                    } else {
                        // 선택된 기기가 없으면 기기 선택 화면으로 이동
                        context?.let {
                            startActivity(it.deviceConnectionChooseIntent())
                        }
                    }
                    AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_FAB.trackerName(), arrayOf(getDeviceName()), "device_controller")
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroySubscriptions)

        // 기기 추가
        ivHeaderAddDevice.singleClick().subscribe {
            context?.let { startActivity(it.deviceConnectionChooseIntent()) }
            AnalyticsTracker.logEvent("device_controller", ClickEventLabels.DEVICE_CONTROLLER_ADD.trackerName(), emptyArray())
        }.addTo(destroySubscriptions)

        // 컨트롤러 숨김
        ivHeaderClose.singleClick().subscribe {
            hideController()
        }.addTo(destroySubscriptions)

        // 기기 설정 화면으로 이동
        ivDeviceSetting.singleClick().subscribe {
            context?.let { c ->
                deviceViewModel.selectedDevice?.let { device -> startActivity(c.createSettingDeviceInfoIntent(device.deviceId)) }
            }
            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_SETTING.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // 기기 선택
        btnDeviceSelect.singleClick().subscribe {
            showUserDevicePopup()

            AnalyticsTracker.logEvent("device_controller", ClickEventLabels.DEVICE_CONTROLLER_DROPDOWN.trackerName(), emptyArray())
        }.addTo(destroySubscriptions)

        // Choosing a UserDevice row selects it through DeviceManager and closes the panel; any
        // other holder data is ignored, and stream errors go to processCommonError.
        userDeviceAdapter.holderChanges.subscribe({
            when (val e = it.holderData) {
                is UserDevice -> {
                    DeviceManager.selectByPocId(e.deviceId, null)
                    hideController()

                    AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_SELECT_DEVICE.trackerName(), arrayOf(getDeviceName()), "device_controller")
                }
            }
        }, this::processCommonError)
                .addTo(destroySubscriptions)

        // 발화 입력
        val sendCommand: () -> Unit = {
            deviceViewModel.selectedDevice?.let { device ->
                val command = etTextCommand.text.toString().trim().takeIf { !it.isBlank() }
                // The text is trimmed, and blank input counts as missing: "  hi  " is sent as
                // "hi", while "   " shows the guide toast. Without a selected device nothing
                // happens at all, not even the toast.
                if (command != null) {
                    controllerViewModel.sendCommand(device, command)
                    etTextCommand.setText("")
                    Analytics.hideKeyboard(activity)
                    AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_TEXT_COMMAND.trackerName(), arrayOf(command), "device_controller")
                } else {
                    requireActivity().toast(R.string.common_text_word_guide)
                }
            }
        }

        // Every editor action sends, whatever its action id; returning false leaves the action
        // unconsumed, so the default handling still runs.
        etTextCommand.setOnEditorActionListener { _, _, _ ->
            sendCommand()
            false
        }

        // 입력 길이를 40자로 제한
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.length > 40) {
                        it.delete(40, it.length)
                        etTextCommand.setSelection(40)
                        requireActivity().toast(R.string.text_command_max_length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        // The reference is stored so onDestroyView can remove the same instance.
        etTextCommand.addTextChangedListener(textWatcher)
        commandTextWatcher = textWatcher
        etTextCommand.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_TEXT_COMMAND_INPUT.trackerName(), arrayOf(getDeviceName()), "device_controller")
            }
        }

        ivTextCommand.singleClick().subscribe {
            sendCommand.invoke()
        }.addTo(destroySubscriptions)

        // 텍스트 명령어
        chipGroupTextCommand.setCommandListener { command ->
            deviceViewModel.selectedDevice?.let { device ->
                controllerViewModel.sendCommand(device, command)
                AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_CHIP_COMMAND.trackerName(), arrayOf(command), "device_controller")
            }
        }
        chipGroupTextCommand.setSettingIconListener {
            context?.let {
                startActivity(it.textCommandIntent())
                AnalyticsTracker.logEvent("device_controller", ClickEventLabels.DEVICE_CONTROLLER_TEXT_COMMAND_SETTING.trackerName(), emptyArray())
            }
        }

        // Runs last, after every listener above is attached.
        updateLayoutOffsets()
    }

    /**
     * Each toggle reads its isChecked state at click time and sends it as the only argument to
     * updateDeviceSettings, leaving the other settings null.
     */
    private fun setupControlButtons() {
        // 블루투스
        btnBluetooth.singleClick().subscribe {
            updateDeviceSettings(bluetoothOnOff = btnBluetooth.isChecked)

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_BLUETOOTH.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // 마이크
        btnMic.singleClick().subscribe {
            updateDeviceSettings(micOnOff = btnMic.isChecked)

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_MIC.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // 무드등
        btnLight.singleClick().subscribe {
            updateDeviceSettings(moodLightOnOff = btnLight.isChecked)

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_MOOD_LIGHT.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // 알람
        btnAlarm.singleClick().subscribe {
            context?.let { startActivity(it.alarmIntent()) }

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_ALARM.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // 볼륨 조정
        val progressChangeSubject = PublishSubject.create<Int>()
        // The seekbar is moved at once for feedback, but a setting is sent only after 1000 ms
        // without a new value. For example, three taps on ivMaxVolume within a second produce a
        // single update. updateDeviceSettings reads sbVolume.getRealProgress() when it fires, not the
        // emitted value.
        progressChangeSubject
                .filter { sbVolume.isEnabled }
                .doOnNext { sbVolume.progress = it }
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    updateDeviceSettings(volumeLevel = sbVolume.getRealProgress())
                }
                .addTo(destroySubscriptions)

        sbVolume.setOnSeekBarChangeListener {
            progressChangeSubject.onNext(sbVolume.getRealProgress())

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_VOLUME.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }
        ivMinVolume.singleClick().subscribe {
            // Emits the current real progress minus the step, for example 5 − 1 = 4; the value
            // first goes through the enabled filter and the seekbar assignment in the chain above.
            progressChangeSubject.onNext(sbVolume.getRealProgress() - volumeAmount)

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_VOLUME_BUTTON.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)
        ivMaxVolume.singleClick().subscribe {
            progressChangeSubject.onNext(sbVolume.getRealProgress() + volumeAmount)

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_VOLUME_BUTTON.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // 알람 볼륨
        val alarmProgressChangeSubject = PublishSubject.create<Int>()
        alarmProgressChangeSubject
                .filter { sbAlarmVolume.isEnabled }
                .doOnNext { sbAlarmVolume.progress = it }
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    updateDeviceSettings(alarmVolumeLevel = sbAlarmVolume.getRealProgress())
                }
                .addTo(destroySubscriptions)

        // A drag to 0 is pushed back to 1 before the value is emitted, so the emitted value comes
        // from progress 1.
        sbAlarmVolume.setOnSeekBarChangeListener {
            // 알람 볼륨은 0으로 내릴 수 없음
            if (sbAlarmVolume.progress == 0) {
                requireActivity().toast(R.string.alarm_min_volume_message)
                sbAlarmVolume.progress = 1
            }
            alarmProgressChangeSubject.onNext(sbAlarmVolume.getRealProgress())

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_ALARM_VOLUME.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }
        ivMinAlarmVolume.singleClick().subscribe {
            // Lowering is allowed only when progress is above the step: with progress 2 and a step
            // of 1, 1 is emitted; at progress 1 the toast shows and the early return also skips
            // the analytics event.
            if (sbAlarmVolume.progress > alarmVolumeAmount) {
                alarmProgressChangeSubject.onNext(sbAlarmVolume.getRealProgress() - alarmVolumeAmount)
            } else {
                requireActivity().toast(R.string.alarm_min_volume_message)
                return@subscribe
            }

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_ALARM_VOLUME_BUTTON.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        ivMaxAlarmVolume.singleClick().subscribe {
            alarmProgressChangeSubject.onNext(sbAlarmVolume.getRealProgress() + alarmVolumeAmount)

            AnalyticsTracker.logEvent("select_content", ClickEventLabels.DEVICE_CONTROLLER_ALARM_VOLUME_BUTTON.trackerName(), arrayOf(getDeviceName()), "device_controller")
        }.addTo(destroySubscriptions)

        // singleClick(1000L) limits taps; switchMapSingle drops a pending status request when a
        // new tap arrives. The result itself is ignored here, and errors are logged.
        btnRetry.singleClick(1000L)
                .switchMapSingle { DeviceStatusRepository.observeDeviceStatus() }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroySubscriptions)
    }

    private fun setupUtteranceList() {
        listUtterance.adapter = utteranceAdapter
    }

    /**
     * The cast assumes the host activity is a BaseActivity and throws otherwise. One progress
     * dialog is created and reused for every progressState change, and its lambda closes the panel
     * with animation. Each observer below returns early on null.
     */
    private fun observeViewModel() {
        val activity = activity as BaseActivity
        val dialog = activity.createProgressDialog { hideController(true) }

        controllerViewModel.run {
            observe(progressState) { it ?: return@observe;
                activity.setDialogShowing(dialog, it)
            }

            observe(getErrors()) { it ?: return@observe;
                processCommonError(it)
            }

            // An empty list hides the whole chip row; otherwise the chips show each item's
            // textCommand.
            observe(commandList) { commandList -> commandList ?: return@observe;
                hsvTextCommand.visibility =
                        if (commandList.isNotEmpty()) View.VISIBLE else View.GONE
                chipGroupTextCommand.setItems(commandList.map { it.textCommand })
            }

            observe(bluetoothOn) { it ?: return@observe;
                btnBluetooth.isChecked = it
            }
            observe(micOn) { it ?: return@observe;
                btnMic.isChecked = it
            }
            observe(moodLightOn) { it ?: return@observe;
                btnLight.isChecked = it
            }
            // The parent row's visibility depends on its children, so it is recomputed right after
            // the alarm row changes.
            observe(getAlarmServiceSupportedState()) { it ?: return@observe;
                layerStateAlarm.visibility = if (it) View.VISIBLE else View.GONE
                updateStateButtonsVisibility()
            }

            observe(speakerVolume) { it ?: return@observe;
                sbVolume.progress = it
            }
            observe(alarmVolume) { it ?: return@observe;
                sbAlarmVolume.progress = it
            }
            // Each integer event is passed to the Anko toast as a string resource id.
            observe(getIntEvents()) { it ?: return@observe;
                requireActivity().toast(it)
            }
        }
    }

    /**
     * All three streams are switched to the UI scheduler before views are touched, and they live
     * until destroySubscriptions is cleared.
     */
    private fun observeDeviceState() {
        deviceViewModel.observeSelectedDevice()
                .uiScheduler()
                .subscribe { optional ->
                    val device = optional.value
                    refreshMiniPlayer()
                    // The FAB stays hidden while the panel is open, and only the alarm-support
                    // flag is refetched for the new device; the FAB image is set in
                    // updateSelectedDevice.
                    if (device != null) {
                        updateSelectedDevice(device)
                        ibDeviceFab.setBackgroundResource(R.drawable.bg_device_controller_fab)
                        ibDeviceFab.visibility = if (!isControllerVisible()) View.VISIBLE else View.GONE
                        requestDeviceRefresh()
                    } else {
                        ibDeviceFab.visibility = View.VISIBLE
                        ibDeviceFab.setBackgroundResource(R.drawable.bg_device_controller_no_fab)
                        ibDeviceFab.setImageResource(R.drawable.home_icon_floating_btn_add)
                        hideController(false)
                    }
                    // Rebuilt on each selection change; with no device the name part of the
                    // description is empty.
                    layerContents.contentDescription = getString(R.string.content_description_device_controller, getDeviceName())
                }
                .addTo(destroySubscriptions)

        deviceViewModel.observeDeviceStatus()
                .uiScheduler()
                .subscribe { optional ->
                    val status = optional.value
                    // A missing status and a disconnected status are treated the same way.
                    if (status != null && !status.isDisconnected) {
                        showDeviceStatus(status)
                    } else {
                        showDisconnectedStatus()
                    }
                }
                .addTo(destroySubscriptions)

        // Feeds the same adapter that showUserDevicePopup attaches to each new dropdown list.
        deviceViewModel.observeConnectableDevices()
                .uiScheduler()
                .subscribe(userDeviceAdapter::setUserDevices)
                .addTo(destroySubscriptions)
    }

    /**
     * Returns without showing anything when there is no context or no selected device. A new view
     * is inflated on every call, and each header click subscription adds to destroySubscriptions.
     * measure(0, 0) measures with UNSPECIFIED specs in both directions, so the list's natural
     * height is known before the window is sized. The window spans the full screen width.
     */
    private fun showUserDevicePopup() {
        val context = context ?: return
        val device = deviceViewModel.selectedDevice ?: return
        val anchorView = layerDeviceName
        val view = View.inflate(context, R.layout.popup_device_controller_device_list, null)
        view.tvDeviceSelect.text = device.deviceNickName
        view.ivDeviceImage.setDeviceImage(device.imageUrl(), requireActivity().dip(36f))
        view.layerListHeader.singleClick().subscribe { userDevicePopup.dismiss() }.addTo(destroySubscriptions)
        view.layerListHeader.measure(0, 0)
        view.listSelect.adapter = userDeviceAdapter
        view.measure(0, 0)
        userDeviceAdapter.notifyDataSetChanged()

        // 팝업 높이는 최대 높이를 넘지 않도록 제한
        val measuredHeight = view.measuredHeight
        val maxHeight = context.getDimension(R.dimen.popup_window_device_controller_max_height).toInt()
        // A 420 px list with a 300 px cap gets 300 px, while a 200 px list keeps 200 px.
        val popupHeight = (measuredHeight > maxHeight).pick(maxHeight, measuredHeight)
        userDevicePopup = PopupWindowFactory.createPopupWindow(view, context.resources.displayMetrics.widthPixels, popupHeight)
        userDevicePopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dropdown_menu_bg_01))
        // The negative y offset of the anchor's height makes the dropdown open over
        // layerDeviceName instead of below it.
        PopupWindowCompat.showAsDropDown(userDevicePopup, anchorView, 0, -anchorView.measuredHeight, Gravity.BOTTOM)
    }

    /**
     * Shown only while the view model reports isNuguEnabled, and the flag is set to false right
     * after, so the tooltip appears once until it is enabled again. The window is sized to its
     * unspecified measurement and placed at the start, below ivHeaderAddDevice.
     */
    private fun showToolTipPopup() {
        if (!controllerViewModel.isNuguEnabled()) {
            return
        }
        val context = context ?: return
        val anchorView = ivHeaderAddDevice
        val view = View.inflate(context, R.layout.popup_device_controller_tooltip, null)
        view.measure(0, 0)
        toolTipPopup = PopupWindowFactory.createPopupWindow(view, view.measuredWidth, view.measuredHeight, true, true, false)
        toolTipPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
        PopupWindowCompat.showAsDropDown(toolTipPopup, anchorView, 0, 0, Gravity.START or Gravity.BOTTOM)
        controllerViewModel.setNuguEnabled(false)
    }

    /**
     * Remote-control devices get the default controls and the command chips. Other devices get the
     * utterance list, loaded by pocId, with a title that uses the device alias.
     */
    private fun updateSelectedDevice(device: UserDevice) {
        btnDeviceSelect.text = device.deviceNickName
        ibDeviceFab.setDeviceImage(device.imageUrl(), requireActivity().dip(54f))
        ivDeviceImage.setDeviceImage(device.imageUrl(), requireActivity().dip(54f))

        val supportRemoteControl = device.isSupportRemoteControl()
        layerDefaultContents.visibility = if (supportRemoteControl) View.VISIBLE else View.GONE
        layerUtterance.visibility = if (!supportRemoteControl) View.VISIBLE else View.GONE
        if (supportRemoteControl) {
            controllerViewModel.loadCommandList()
        } else {
            controllerViewModel.loadPocUtterances(device.pocId().orEmpty())
            tvUtteranceTitle.text = getString(R.string.device_controller_utterance_title, device.aliasName())
        }
    }

    /**
     * Hides the whole button row when none of its direct children is visible; it must run again
     * after any child's visibility changes.
     */
    private fun updateStateButtonsVisibility() {
        layerDeviceStateButton.visibility =
                if (layerDeviceStateButton.children.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE
    }

    /**
     * Switches from the disconnected layout first. If the view is gone it stops there, and nothing
     * below is applied. A missing battery hides the label as INVISIBLE, keeping its space. When
     * isShowBatteryLabel is false the text is empty, but color and icon are still applied.
     */
    private fun showDeviceStatus(deviceStatus: DeviceStatus) {
        nsvComponentInner.visibility = View.VISIBLE
        deviceStatusDisconnectLayout.visibility = View.GONE
        val context = view?.context ?: return
        refreshMiniPlayer()

        val device = deviceStatus.device
        val battery = device?.getBattery()
        tvBattery.visibility = if (battery == null) View.INVISIBLE else View.VISIBLE
        if (device != null && battery != null) {
            tvBattery.text = device.isShowBatteryLabel().pick(getString(R.string.device_controller_battery, battery), "")
            tvBattery.setTextColor(ContextCompat.getColor(context, device.getBatteryTextColor()))
            tvBattery.setDrawables(device.getBatteryImage())
        }

        // 기기가 지원하는 항목만 표시
        layerStateBluetooth.visibility = if (device?.bluetoothOnOff != null) View.VISIBLE else View.GONE
        layerStateMic.visibility = if (device?.micOnOff != null) View.VISIBLE else View.GONE
        layerStateMoodLight.visibility = if (device?.moodLightOnOff != null) View.VISIBLE else View.GONE
        layerVolume.visibility = if (device?.getVolume() != null) View.VISIBLE else View.GONE
        layerAlarmVolume.visibility = if (device?.getAlarmVolume() != null) View.VISIBLE else View.GONE

        btnAlarm.keepCheckState = false
        btnBluetooth.isChecked = device?.isBluetoothOn ?: false
        btnMic.isChecked = device?.isMicOn ?: false
        btnLight.isChecked = device?.isMoodLightOn ?: false

        // Range is set before progress so the device's volume is applied within its own range;
        // with no device both seekbars fall to 0..0.
        sbVolume.minValue = device?.getMinVolume() ?: 0
        sbVolume.max = device?.getMaxVolume() ?: 0
        sbVolume.progress = device?.getVolume() ?: 0
        volumeAmount = device?.getVolumeAmount() ?: 1

        sbAlarmVolume.minValue = 0
        sbAlarmVolume.max = device?.getAlarmMaxVolume() ?: 0
        sbAlarmVolume.progress = device?.getAlarmVolume() ?: 0
        alarmVolumeAmount = device?.getAlarmVolumeAmount() ?: 1

        updateStateButtonsVisibility()
    }

    private fun showDisconnectedStatus() {
        nsvComponentInner.visibility = View.GONE
        deviceStatusDisconnectLayout.visibility = View.VISIBLE
        tvBattery.visibility = View.INVISIBLE
    }

    /**
     * The only place panel visibility changes; scrollView may be null here, but layerContents,
     * which isControllerVisible reads, is always set.
     */
    private fun setContentVisibility(visibility: Int) {
        scrollView?.visibility = visibility
        layerContents.visibility = visibility
    }

    /**
     * Returns at once without a view. The update is posted 200 ms later, and the safe calls cover
     * a view that is gone by then. The player shows only when musicOnGoing() is true, so a null
     * status hides it. Bottom padding is twice the player's measured height: a 60 px player gives
     * 120 px.
     */
    private fun refreshMiniPlayer() {
        if (view?.context == null) {
            return
        }
        layerMiniPlayer.postDelayed({
            layerMiniPlayer?.isVisible = deviceViewModel.deviceStatus?.musicOnGoing() == true
            // 미니 플레이어에 가려지지 않도록 하단 여백 확보
            nsvComponentInner?.setPadding(0, 0, 0, layerMiniPlayer.measuredHeight * 2)
        }, 200L)
    }

    /**
     * Only the alarm-support flag is requested; device status comes from the repository streams.
     */
    private fun requestDeviceRefresh() {
        controllerViewModel.fetchAlarmServiceSupported()
    }

    /**
     * Only the arguments a caller passes are non-null. Nothing is sent when no device is selected.
     */
    private fun updateDeviceSettings(bluetoothOnOff: Boolean? = null,
                                     micOnOff: Boolean? = null,
                                     moodLightOnOff: Boolean? = null,
                                     volumeLevel: Int? = null,
                                     alarmVolumeLevel: Int? = null) {
        deviceViewModel.selectedDevice?.let { device ->
            controllerViewModel.updateDeviceStatus(device, bluetoothOnOff, micOnOff, moodLightOnOff, volumeLevel, alarmVolumeLevel)
        }
    }

    /**
     * doOnLayout runs right away if layerContents is already laid out, and otherwise after its
     * next layout; the root view's height is used only once sizes are known. scrollView visibility
     * is then synced with the panel's current open state.
     */
    private fun updateLayoutOffsets() {
        layerContents.doOnLayout {
            view?.let { rootView -> attachScrollWrapper(layerContents, layerDeviceName, rootView.height) }
            scrollView?.visibility = isControllerVisible().pick(View.VISIBLE, View.INVISIBLE)
        }
    }
}
