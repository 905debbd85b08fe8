package com.skt.nugumobilebase.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.ui2.addScrollViewForMultiScreen
import com.skt.nugumobilebase.ui2.doOnNext
import com.skt.nugumobilebase.ui2.isActivityAvailable
import com.skt.nugumobilebase.ui2.isMultiScreenAbleLayout
import com.skt.nugumobilebase.ui2.isMultiWindowMode
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui2.getWindowVisibleDisplayFrame
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * Lint suppression only; this class is a Fragment and is never registered in the manifest.
 */
@SuppressLint("Registered")
open class BaseFragment : Fragment() {

    interface BackListener {

        fun handleBack()
    }

    protected var scrollView: ScrollView? = null
        private set

    /**
     * Cleared in onDestroyView.
     */
    protected val destroySubscriptions = CompositeDisposable()

    /**
     * Cleared in onPause.
     */
    protected val pauseSubscriptions = CompositeDisposable()

    /**
     * A BehaviorSubject replays its latest value, so a new subscriber gets the current visibility
     * at once, starting from false.
     */
    private val visibleSubject: BehaviorSubject<Boolean> by lazy { BehaviorSubject.createDefault(false) }

    /**
     * Emits true on onStart and false on onStop.
     */
    protected val visibleObservable: Observable<Boolean> = visibleSubject

    /**
     * Guards onFirstVisible so it runs at most once for this fragment instance.
     */
    private var pendingFirstVisible = true

    /**
     * Appended to the class name in the Crashlytics in/out traces, so subclasses can tell their
     * instances apart.
     */
    protected val logSuffix: String
        get() = ""

    override fun onDestroy() {
        super.onDestroy()

        // Uses the same label as traceFragmentIn in onCreate so the in and out traces pair up.
        CrashlyticsLogger.traceFragmentOut("${javaClass.simpleName}${logSuffix}")
        // After completion the subject ignores any later onNext, and new subscribers receive only
        // the completion.
        visibleSubject.onComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // clear() rather than dispose() keeps the container usable when the view is created again.
        destroySubscriptions.clear()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Call a single time when layout container became visible.
        if (isVisibleToUser && pendingFirstVisible) {
            onFirstVisible()
            pendingFirstVisible = false
        }
    }

    override fun onPause() {
        super.onPause()

        // Cleared rather than disposed so subscriptions added on the next resume still work.
        pauseSubscriptions.clear()

        (this as? ViewModelHolder<*>)?.viewModel?.clearRequestDisposables()
    }

    /**
     * 뷰의 [singleClick] 을 구독해 [action] 을 실행한다.
     * 오류는 기록한 뒤 다시 구독하며, 구독은 onDestroyView 까지 유지된다.
     */
    protected fun View.bindTo(action: () -> Unit) {
        // retry() with no count resubscribes after every error, so a throwing action is logged by
        // doOnError and the click binding stays alive.
        singleClick()
            .doOnNext(action)
            .doOnError(NuguLogger::logException)
            .retry()
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroySubscriptions)
    }

    /**
     * Asks the host activity, if it is a [BackListener], to handle back.
     */
    protected fun finish() {
        (activity as? BackListener)?.handleBack()
    }

    override fun onStart() {
        super.onStart()

        visibleSubject.onNext(true)
    }

    override fun onStop() {
        super.onStop()

        // Request disposables are cleared in onPause, stop disposables here.
        visibleSubject.onNext(false)
        (this as? ViewModelHolder<*>)?.viewModel?.clearStopDisposables()
    }

    /**
     * Hook for touch interception; the default returns false and consumes nothing.
     */
    open fun interceptTouch(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Asked by the host activity on a back press; true when the fragment consumed it.
     */
    open fun onBackClick(): Boolean = false

    /**
     * Called the first time the fragment becomes visible to the user.
     */
    protected open fun onFirstVisible() = Unit

    /**
     * Wraps [firstLayout] in a scroll view in multi-window mode so that
     * the whole layout can be scrolled.
     *
     * @param rootView   The root of the layout in question.
     * @param firstLayout The layout to be wrapped.
     * @param keyboardHeight -1 to always wrap; otherwise wrap only when it is
     * larger than the height of the visible display frame.
     */
    protected fun attachScrollWrapper(
        rootView: ViewGroup,
        firstLayout: ViewGroup,
        keyboardHeight: Int
    ) {
        if (!isActivityAvailable()) return

        // Removes any earlier wrapper first, so repeated calls never nest scroll views and leaving
        // multi-window mode unwraps the layout.
        activity?.let { activity ->
            restoreScrollLayout(rootView, firstLayout)

            if (isMultiWindowMode()) { // Multi-screen mode
                // Only layouts marked as multi-screen able are ever wrapped.
                if (!firstLayout.isMultiScreenAbleLayout()) return

                val visible = getWindowVisibleDisplayFrame()
                // With a visible height of 800, keyboardHeight 900 wraps and 800 does not; -1
                // always wraps; no frame means no wrap.
                if (visible == null || keyboardHeight != -1 && keyboardHeight <= visible.height()) return

                scrollView = activity.addScrollViewForMultiScreen(rootView, firstLayout)
                // Let the wrapped layout take the height of its content so that it can scroll.
                firstLayout.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    // ---------- Scroll Wrapper ----------

    /**
     * Removes the existing [scrollView] from [rootView]
     * and puts [firstLayout] back into [rootView].
     */
    private fun restoreScrollLayout(rootView: ViewGroup, firstLayout: ViewGroup) {
        // No wrapper has been added, so nothing needs restoring.
        val scrollView = scrollView ?: return

        // The layout must leave the scroll view first, because addView throws for a view that
        // already has a parent.
        firstLayout.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(firstLayout)
        }
        rootView.removeView(scrollView)
        // Appended as the last child of rootView; its earlier index is not kept.
        rootView.addView(firstLayout)

        this.scrollView = null
    }

    // ---------- Debug ----------

    /**
     * Adds a label showing the fragment's class name on top of [view].
     */
    private fun addClassNameLabel(view: View?) {
        // Only a ViewGroup can host the label.
        if (view !is ViewGroup) return

        val simpleName = this.javaClass.simpleName

        val mView = TextView(context)
        mView.text = simpleName
        mView.setBackgroundColor(Color.parseColor("#70F2D964"))
        mView.setTextColor(Color.parseColor("#D024061B"))
        // Padding values are in pixels.
        mView.setPadding(4, 100, 4, 4)
        mView.textSize = 10f
        mView.isFocusable = false
        mView.setShadowLayer(1.3f, 0.0f, 1.0f, Color.WHITE)
        mView.setTypeface(null, Typeface.BOLD)

        // Index -1 appends the label as the last child.
        view.addView(mView, -1, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Shown only in debug builds with the dev menu enabled.
        if (BuildEnvironment.buildType == BuildEnvironment.BuildType.DEBUG && DeviceInfo2.isDebugMode()) {
            view?.let { addClassNameLabel(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CrashlyticsLogger.traceFragmentIn("${javaClass.simpleName}${logSuffix}")
    }

    // ---------- Error Handling ----------

    /**
     * Shows a common popup for [throwable] unless it was already handled.
     * [confirmListener] is invoked when the popup is confirmed.
     */
    protected fun processCommonErrorConfirmPopup(
        throwable: Throwable,
        confirmListener: (() -> Unit)? = null,
        confirmButtonText: String = getString(R.string.common_confirm)
    ) {
        val ctxt = context ?: return
        val (isConsumed, errorMessage) = ctxt.processCommonError(throwable, false)

        // The popup is shown only when processCommonError did not consume the error itself.
        if (!isConsumed) {
            ctxt.showCommonPopup(errorMessage, null, confirmButtonText)
                .doOnSuccess { confirmListener?.invoke() }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroySubscriptions)
        }
    }
}
