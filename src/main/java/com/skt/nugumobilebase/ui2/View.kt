/*
 * Extension helpers for Android views. Listener builders for ViewPager and TabLayout register and
 * return their listener. Rx streams report keyboard visibility, RecyclerView scrolling and
 * throttled clicks. One-off helpers load a resized drawable through Glide, measure a gone view,
 * check a layout's direct children and toggle visibility or alpha. The Rx streams add a listener
 * on subscribe and remove that same instance on dispose. The scroll and click streams log errors
 * and resubscribe instead of ending. JvmName fixes the Java class name to ViewKt.
 */
@file:JvmName("ViewKt")

package com.skt.nugumobilebase.ui2

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import java.util.concurrent.TimeUnit

/**
 * Null callbacks are ignored for their event.
 */
fun ViewPager.addOnPageChangeListener(onScrollStateChanged: ((Int) -> Unit)? = null, onScrolled: ((Int, Float, Int) -> Unit)? = null, onSelected: ((Int)-> Unit)? = null) : ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        onScrollStateChanged?.invoke(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onSelected?.invoke(position)
    }
}.apply {
    // The listener is registered on this pager and also returned, so the caller can remove it
    // later.
    addOnPageChangeListener(this)
}

/**
 * Null callbacks are ignored for their event.
 */
fun TabLayout.addOnTabSelectedListener(onSelected: ((TabLayout.Tab)-> Unit)? = null, onUnselected: ((TabLayout.Tab)-> Unit)? = null, onReselected: ((TabLayout.Tab)-> Unit)? = null) : TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        onSelected?.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        onUnselected?.invoke(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        onReselected?.invoke(tab)
    }
}.apply {
    // Returned as well as registered, so the caller can remove it later.
    addOnTabSelectedListener(this)
}

/**
 * View를 통하여 drawable 리소스를 로드하여 Drawable 객체 리턴
 * @param drawable drawable resource id
 * @param width 변경할 크기
 * @param height 변경할 크기
 *
 * @return Single<Drawable>
 */
fun View.getDrawable(
    @DrawableRes drawable: Int,
    width: Int,
    height: Int
): Single<Drawable> {
    // get() blocks until Glide finishes loading, so this block does blocking work on whatever
    // thread it is subscribed on.
    return Single.create<Drawable> { emitter ->
        val builder = Glide.with(this).load(drawable)
        // If width or height is not positive, the drawable loads at its original size.
        if (width > 0 && height > 0) {
            // An exception thrown by get() inside Single.create reaches the subscriber as onError;
            // networkScheduler runs this on io and delivers on the main thread.
            emitter.onSuccess(builder.submit(width, height).get())
        } else {
            emitter.onSuccess(builder.submit().get())
        }
    }.networkScheduler()
}

/**
 * MeasureSpec을 이용하여 measure한 후 width를 리턴합니다.
 */
fun View.getMeasuredWidthOfGone() : Int {
    // UNSPECIFIED lets the view report its desired width even while GONE and never laid out.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    // The call replaces the view's measured size from its last layout pass until its parent
    // measures it again.
    return measuredWidth
}

fun View.invalidateCompat(dirty: Rect?) {
    // From Lollipop on, dirty is ignored and the whole view is redrawn; below it, only the given
    // rectangle is invalidated.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        invalidate()
    } else {
        invalidate(dirty)
    }
}

/**
 * Multi-Screen 환경에서 사용할 수 있는 Layout인지 여부를 반환합니다.
 *
 * - ConstraintLayout, LinearLayout, FrameLayout 등은 사용 가능하다고 판단하도록 합니다.
 * - ScrollView, RecyclerView, ViewPager, CoordinatorLayout 등 스크롤이나 다른 Multi-Screen에서 문제가 될 수 있는 View가 직접 자식으로 포함되어 있는지에 따라 판단합니다.
 */
fun ViewGroup.isMultiScreenAbleLayout(): Boolean {
    // Only direct children are checked; a scrolling view nested deeper is not detected. An empty
    // group returns true.
    for (child in children) {
        // The is checks match subclasses too, so a custom RecyclerView subclass as a direct child
        // also gives false.
        when (child) {
            is CoordinatorLayout -> return false
            is RecyclerView -> return false
            is ViewPager -> return false
            is ScrollView -> return false
            is NestedScrollView -> return false
        }
    }
    return true
}

/**
 * IME 가 실행 여부를 감지
 */
fun View.observeIMEVisibility(): Observable<Boolean> {
    // The layout listener fires on every layout pass; distinctUntilChanged passes on only real
    // changes of state.
    return Observable.create<Boolean> { emitter ->
        // 같은 리스너 인스턴스를 등록/해제해야 해제 시 실제로 제거됨
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            this.getWindowVisibleDisplayFrame(rect)
            val screenHeight: Int = this.rootView.height
            // Height of the part of the root view below the visible frame, such as space covered
            // by the keyboard.
            val otherHeight = screenHeight - rect.bottom
            // A gap over 100dp counts as the keyboard being shown; smaller gaps such as a
            // navigation bar count as hidden.
            if (otherHeight > context.dip(100)) {
                // E.g. root height 2400 px and frame bottom 1500 px leave a gap of 900 px, over
                // dip(100) = 300 px at density 3, so true.
                emitter.onNext(true)
            } else {
                // false is emitted later through post, after the current layout pass, while true
                // is emitted at once inside the listener.
                post {
                    emitter.onNext(false)
                }
            }
        }

        // Registration happens when subscribed; trampoline keeps it on the thread that calls
        // subscribe, and each subscriber adds its own listener. Nothing is emitted until a layout
        // pass occurs.
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        // Disposing the subscription removes the same listener instance that was added.
        emitter.setCancellable {
            viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }.distinctUntilChanged().subscribeOn(Schedulers.trampoline())
}

/**
 * RecyclerView.OnScrollListener 를 사용하여 RxJava 형태로 반환
 */
fun RecyclerView.scroll(): Observable<RecyclerView> {
    // Errors are logged and then resubscribed, so the stream never ends with an error.
    return Observable.create<RecyclerView> { emitter ->
        val listener = RecyclerScrollEmitter(emitter)
        // Each subscription adds its own listener. Because an error also runs the cancellable,
        // retry removes the old listener before resubscribing adds a fresh one.
        addOnScrollListener(listener)

        emitter.setCancellable {
            removeOnScrollListener(listener)
        }
    }.doOnError(NuguLogger::logException).retry()
}

/**
 * 활성화 여부에 따라 View 알파값 변경
 */
fun View.setAlphaEnabled(isEnabled: Boolean, disableAlpha: Float = 0.5f) {
    this.isEnabled = isEnabled

    // The flag is read back from the view after setting it, so the alpha always matches the view's
    // enabled state.
    if (this.isEnabled) {
        this.alpha = 1f
    } else {
        this.alpha = disableAlpha
    }
}

/**
 * View 클릭 인터벌
 */
fun View.singleClick(throttleInterval: Long = 200L): Observable<Any> {
    // After one click, further clicks within throttleInterval ms are dropped; with the default,
    // two taps 150 ms apart give one event.
    return RxView.clicks(this).throttleFirst(throttleInterval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .doOnError(NuguLogger::logException).retry()
}

/**
 * nullable 데이터를 View 의 visible 설정
 */
fun View.visibleIf(visible: Boolean?) {
    // Both null and false hide the view as GONE; INVISIBLE is never used.
    visibility = if (visible == true) View.VISIBLE else View.GONE
}
