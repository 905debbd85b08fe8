/*
 * Base activity that ties Rx subscriptions, screen tracking, error popups and multi-window layout
 * handling to the Android lifecycle. Subclasses add work to the pause, stop or destroy disposable
 * sets, which are cleared or disposed in the matching callback, while visibleSubject emits true
 * from onStart and false from onStop. In onPostCreate, after the subclass has set its content, the
 * app bar is wired, the first layout may be wrapped in a scroll view when in multi-window mode,
 * and a debug badge may be added. Layout flags set through enableConfig or disableConfig must be
 * set before onPostCreate to affect that wrapping.
 */
package com.skt.nugumobilebase.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.BuildEnvironment.BuildType.RELEASE
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.ActivityTitles
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.ui.ViewFlags.LayoutFlag
import com.skt.nugumobilebase.ui.ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW
import com.skt.nugumobilebase.ui.ViewFlags.LayoutFlag.FULL_SCREEN_HEIGHT
import com.skt.nugumobilebase.ui.ViewFlags.LayoutFlag.USE_SOFT_LAYER
import com.skt.nugumobilebase.ui.ViewFlags.LayoutFlag.WRAP_HEIGHT
import com.skt.nugumobilebase.ui2.addScrollViewForMultiScreen
import com.skt.nugumobilebase.ui2.doOnNext
import com.skt.nugumobilebase.ui2.getRealDisplaySize
import com.skt.nugumobilebase.ui2.getRootContentView
import com.skt.nugumobilebase.ui2.isMultiScreenAbleLayout
import com.skt.nugumobilebase.ui2.isMultiWindowMode
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.NotificationPopupView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.textView

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Cleared in onPause, onStop or disposed in onDestroy respectively; clear() leaves a set
     * reusable for the next resume or start, while dispose() in onDestroy makes later additions
     * get disposed at once.
     */
    protected val destroyDisposables = CompositeDisposable()
    protected val stopDisposables = CompositeDisposable()
    protected val pauseDisposables = CompositeDisposable()

    /**
     * Starts at false so a subscriber before onStart sees the activity as not visible; it is
     * completed in onDestroy.
     */
    private val visibleSubjectLazy = lazy { BehaviorSubject.createDefault(false) }
    private val visibleSubjectInstance get() = visibleSubjectLazy.value
    protected val visibleSubject: Observable<Boolean> = visibleSubjectInstance

    /**
     * Shared ViewFlags bitset holding the LayoutFlag values that steer multi-window wrapping.
     */
    private val configLazy = lazy(::ViewFlags)
    private val config get() = configLazy.value
    /**
     * View whose layer type USE_SOFT_LAYER changes; set to the scroll view created by
     * applyScrollWrapping, so it stays null outside multi-window mode.
     */
    private var contentLayer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CrashlyticsLogger.traceActivityIn("${javaClass.simpleName}$screenName")
    }

    override fun onDestroy() {
        super.onDestroy()

        visibleSubjectInstance.onComplete()

        pauseDisposables.dispose()
        stopDisposables.dispose()
        destroyDisposables.dispose()

        CrashlyticsLogger.traceActivityOut("${javaClass.simpleName}$screenName")
    }

    override fun onPause() {
        super.onPause()

        // Clears subscriptions after super.onPause, and also the view model's request
        // subscriptions when this activity is a ViewModelHolder.
        pauseDisposables.clear()

        (this as? ViewModelHolder<*>)?.viewModel?.clearRequestDisposables()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs here rather than in onCreate so the subclass's content view, including any app bar,
        // already exists.
        appBarLayout?.let { setupAppBar(it) }
        setupFirstLayout()

        // 릴리즈 빌드가 아닌 경우 디버깅 뱃지 표시
        showDebugBadge()
    }

    override fun onResume() {
        super.onResume()

        // 페이지 트랙킹
        ActivityTitles.getTitle(componentName.className)?.also {
            AnalyticsTracker.trackScreen(this, it)
            NogManager.trackScreen(it)
        }
    }

    override fun onStart() {
        super.onStart()

        visibleSubjectInstance.onNext(true) // activity is visible
    }

    override fun onStop() {
        super.onStop()

        stopDisposables.clear()

        visibleSubjectInstance.onNext(false) // activity is no longer visible

        (this as? ViewModelHolder<*>)?.viewModel?.clearStopDisposables()
    }

    fun handleErrorAndFinish(throwable: Throwable) {
        processCommonErrorConfirmPopup(throwable, { finish() })
    }

    fun showRetryPopup(throwable: Throwable, onRetry: (() -> Unit)?) {
        // A popup is shown only when the first value from processCommonError is false; otherwise
        // nothing happens here.
        val (isError, message) = processCommonError(throwable, false)

        if (!isError) {
            showCommonPopup(message, positiveButtonText = getString(R.string.common_retry))
                .subscribe(
                    Consumer {
                        when (it) {
                            // Positive runs the retry callback, any other button finishes the
                            // activity; with a null onRetry the positive button just closes the
                            // popup.
                            InputDialog.DialogButton.POSITIVE -> onRetry?.invoke()
                            else -> finish()
                        }
                    },
                    NuguLogger::logException
                ).addTo(destroyDisposables)
        }
    }

    fun processCommonErrorConfirmPopup(
        throwable: Throwable,
        confirmListener: (() -> Unit)? = null,
        confirmButtonText: String = getString(R.string.common_confirm)
    ) {
        val (isError, message) = processCommonError(throwable, false)

        if (!isError) {
            // The listener runs when the popup emits success, whatever button that was; the
            // subscription lives until onDestroy.
            showCommonPopup(message, null, confirmButtonText)
                .doOnSuccess { confirmListener?.invoke() }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * Calls show or dismiss only when the dialog is not already in the requested state, so
     * repeated calls are harmless.
     */
    fun setDialogShowing(dialog: Dialog, isShow: Boolean) {
        if (isShow) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    protected fun enableConfig(config: LayoutFlag): ViewFlags {
        // Returns the shared ViewFlags, so several flags can be chained in one expression.
        return this.config.apply { addFlags(config.value) }
    }

    protected fun disableConfig(config: LayoutFlag): ViewFlags {
        return this.config.apply { removeFlags(config.value) }
    }

    protected open fun setupAppBar(appBar: CommonAppBarLayout) {
        setSupportActionBar(appBar.toolbar)

        (findViewById<View>(android.R.id.content) as? ViewGroup)?.apply {
            // Adds a NotificationPopupView spanning the width over the window content, once per
            // setupAppBar call.
            addView(NotificationPopupView(this@BaseActivity), MATCH_PARENT, WRAP_CONTENT)
        }
    }

    /**
     * Hook called at the end of applyScrollWrapping, only after the layout has been checked for
     * wrapping in multi-window mode.
     */
    protected open fun onMultiScreenChanged(isMultiScreen: Boolean) {}

    protected fun bindClickAction(view: View, action: () -> Unit) {
        view.singleClick()
            .doOnNext(action)
            .doOnError(NuguLogger::logException)
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
    }

    /**
     * Appended to the class name in the Crashlytics enter and exit traces; empty unless
     * overridden.
     */
    protected open val screenName: String
        get() = ""

    protected fun showDevMenuActivity(fromHidden: Boolean? = false) {
        try {
            // Implicit intent; when no installed activity handles this action, the
            // ActivityNotFoundException is caught and only its stack trace printed.
            val complexIntent = Intent("com.skt.aladdin.develop").apply {
                putExtra("extra_from_hidden", fromHidden)
            }
            startActivity(complexIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    val appBarLayout: CommonAppBarLayout? get() = findViewById<View>(R.id.common_app_bar_layout) as? CommonAppBarLayout

    /**
     * Returns a checker for one flag against the current ViewFlags, so each call reads the latest
     * state.
     */
    private val isConfigEnabled get() = fun(config: LayoutFlag) = this.config.hasFlags(config.value)

    private fun applyLayoutConfig() {
        if (!isConfigEnabled(WRAP_HEIGHT)) {
            // Full-screen height is the default: it is turned on unless WRAP_HEIGHT was requested.
            enableConfig(FULL_SCREEN_HEIGHT)
        }
        if (isConfigEnabled(USE_SOFT_LAYER)) {
            contentLayer?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * CoordinatorLayout 하위의 behavior가 있는 콘텐츠만 스크롤 될수 있도록 ScrollView로 감싼다.
     */
    private fun replaceCoordinatorChild(firstLayout: ViewGroup): Boolean {
        // Wraps only the first child whose CoordinatorLayout params carry a behavior and which is
        // a ViewGroup, then stops; children without a behavior stay unwrapped.
        firstLayout.children.forEach { child ->
            val lp = child.layoutParams as? CoordinatorLayout.LayoutParams ?: return@forEach
            if (lp.behavior == null) {
                return@forEach
            }

            val content = child as? ViewGroup ?: return@forEach
            val scrollView = addScrollViewForMultiScreen(firstLayout, content)

            (scrollView.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                // Moves the behavior onto the new scroll view, so the coordinator drives the
                // wrapper instead of the wrapped content.
                behavior = lp.behavior
                lp.behavior = null
            }

            contentLayer = scrollView
            // The coordinator path always forces full-screen height, even when WRAP_HEIGHT is set.
            enableConfig(FULL_SCREEN_HEIGHT)
            return true
        }
        return false
    }

    private fun setupFirstLayout() {
        // Outside multi-window mode no wrapping is done and onMultiScreenChanged is not called.
        if (!isMultiWindowMode()) {
            return
        }

        val contentLayer = getRootContentView() ?: return
        (contentLayer.getChildAt(0) as? ViewGroup)?.let { firstLayout ->
            applyScrollWrapping(contentLayer, firstLayout)
        }
    }

    /**
     * 멀티스크린인 경우 FirstLayout에 ScrollView를 추가한다.
     * 단 CoordinatorLayout 인 경우 하위 콘텐츠에 ScrollView를 추가한다.
     */
    private fun applyScrollWrapping(rootView: ViewGroup, firstLayout: ViewGroup) {
        if (isConfigEnabled(DONT_REPLACE_SCROLLVIEW) || !firstLayout.isMultiScreenAbleLayout()) {
            return
        }

        // CoordinatorLayout 여부 확인
        val isCoordinatorLayout = try {
            // asSubclass throws ClassCastException when the class is not a CoordinatorLayout or a
            // subclass of it, which selects the plain wrapping branch.
            firstLayout::class.java.asSubclass(CoordinatorLayout::class.java)
            true
        } catch (e: ClassCastException) {
            false
        }

        if (isCoordinatorLayout) {
            replaceCoordinatorChild(firstLayout)
        } else {
            this.contentLayer = addScrollViewForMultiScreen(rootView, firstLayout)
        }

        applyLayoutConfig()

        // For example, without WRAP_HEIGHT the first layout gets MATCH_PARENT height and a minimum
        // height equal to the real display height; with WRAP_HEIGHT on the non-coordinator path it
        // gets WRAP_CONTENT.
        firstLayout.layoutParams?.apply {
            height = if (isConfigEnabled(FULL_SCREEN_HEIGHT)) {
                firstLayout.minimumHeight = getRealDisplaySize().y
                MATCH_PARENT
            } else {
                WRAP_CONTENT
            }
        }

        onMultiScreenChanged(isMultiWindowMode())
    }

    private fun showDebugBadge() {
        val buildEnv = BuildEnvironment
        // The badge is never shown in release builds; otherwise it appears on HomeActivity and
        // IntroActivity, or on every activity when debug mode is on.
        if (buildEnv.buildType == RELEASE ||
            (!javaClass.simpleName.equals("HomeActivity") &&
                !javaClass.simpleName.equals("IntroActivity") &&
                !DeviceInfo2.isDebugMode())
        ) return

        (findViewById<View>(android.R.id.content) as? FrameLayout)?.apply {
            var displayText = " 3.6.0-${buildEnv.server.name}(3615) "
            // In debug mode the activity's class name is appended to the badge text.
            if (DeviceInfo2.isDebugMode()) {
                displayText += this@BaseActivity.javaClass.simpleName
            }

            textView {
                setBackgroundResource(R.drawable.bg_debug_badge)
                padding = dip(3)
                setTextColor(Color.parseColor("#D0D80024"))
                textSize = 10f
                isFocusable = false
                setShadowLayer(1.3.toFloat(), 0f, 1f, Color.WHITE)
                setTypeface(null, Typeface.BOLD)
                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    // Positions the badge below the status bar, so it needs getStatusBarHeight to
                    // return a pixel value.
                    topMargin = getStatusBarHeight() + dip(12)
                    leftMargin = dip(48)
                    gravity = Gravity.START
                }

                // Tapping the badge opens the developer menu through showDevMenuActivity.
                singleClick().subscribe {
                    showDevMenuActivity()
                }.addTo(destroyDisposables)

                text = displayText
            }
        }
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        return try {
            // Looks up the platform's status bar dimension by name; an id of 0 means it was not
            // found and the result stays 0.
            val resourceId: Int =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            result
        } catch (e: Exception) {
            // Any exception during lookup falls back to 25 dip instead of propagating.
            dip(25)
        }
    }
}
