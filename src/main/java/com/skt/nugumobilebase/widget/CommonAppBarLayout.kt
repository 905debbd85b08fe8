/*
 * Builds a Material app bar holding an Anko-created toolbar, with an optional navigation icon, a
 * trailing action image, a centered title image and a one-dip shadow strip. The toolbar is made
 * during construction, while the action and title image views are created on first use and reused
 * afterwards. shadowEnabled links the two shadow methods: once disableShadow clears it,
 * updateShadowVisibility stops changing the strip.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.skt.nugumobilebase.AppResources
import com.skt.nugumobilebase.Drawables
import com.skt.nugumobilebase.TextStyleDefaults
import com.skt.nugumobilebase.ui2.setAccessibilityNavigationIcon
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.view
import org.jetbrains.anko.appcompat.v7._Toolbar
import org.jetbrains.anko.appcompat.v7.toolbar

class CommonAppBarLayout(context: Context, attrs: AttributeSet?) :
    AppBarLayout(context, attrs) {

    lateinit var toolbar: Toolbar
    var shadowEnabled = true

    // Creating the shadow view also adds it to this layout
    private val shadowView: View by lazy {
        view {
            backgroundColorResource = AppResources.appBarShadow
            layoutParams = AppBarLayout.LayoutParams(matchParent, dip(1))
        }
    }

    /**
     * Property initializers below this block run after it, so initToolbar must not assign
     * actionImageView or titleImageView, which would be reset to null.
     */
    init {
        initToolbar()
    }

    private var actionImageView: ImageView? = null

    private fun setNavigationIconAndListener(@DrawableRes drawable: Int, listener: (() -> Unit)?) {
        toolbar.apply {
            // With a navigation icon the title margin drops from the 24 dip set in initToolbar to
            // 0.
            this.titleMarginStart = 0
            setNavigationIcon(drawable)
            setNavigationOnClickListener(NavigationClickListener(listener))
            setAccessibilityNavigationIcon(drawable)
        }
    }

    private fun initToolbar() {
        toolbar = toolbar {
            titleMarginStart = dip(24)
            contentInsetStartWithNavigation = 0
            setTitleTextAppearance(context, TextStyleDefaults.toolbarTitle)
        }.apply {
            layoutParams = this@CommonAppBarLayout.generateDefaultLayoutParams().apply {
                // Enter-always lets the toolbar reappear on any downward scroll.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }
        }
    }

    fun setActionButton(@DrawableRes drawable: Int, @StringRes stringId: Int? = null, listener: (() -> Unit)? = null) {
        (toolbar as? _Toolbar)?.apply {
            if (actionImageView == null) {
                actionImageView = imageView().lparams(Gravity.END) {
                    width = dip(34)
                    height = dip(34)
                    rightMargin = dip(24)
                }
            }
            actionImageView?.setOnClickListener(ActionClickListener(listener))
            actionImageView?.setImageResource(drawable)
            if(stringId!=null)
                actionImageView?.contentDescription = this@CommonAppBarLayout.context.getString(stringId)
        }
    }

    fun updateShadowVisibility(show: Boolean) {
        if (!shadowEnabled) {
            return
        }

        if (show) {
            // The first access to shadowView already attaches it; the parent check avoids adding a
            // view that has a parent, which Android rejects.
            if (shadowView.parent == null) {
                addView(shadowView)
            }
        } else {
            removeView(shadowView)
        }
    }

    /**
     * Leaves the strip attached and, by clearing shadowEnabled, turns later updateShadowVisibility
     * calls into no-ops.
     */
    fun disableShadow() {
        shadowEnabled = false
        if (shadowView.parent == null) {
            addView(shadowView)
        }
    }

    fun setNavigationBack(listener: (() -> Unit)?) {
        setNavigationIconAndListener(Drawables.navigationBack, listener)
    }

    fun setNavigationIcon(@DrawableRes drawable: Int) {
        // Unlike setNavigationBack, this keeps the current click listener and title margin.
        toolbar.apply {
            setNavigationIcon(drawable)
            setAccessibilityNavigationIcon(drawable)
        }
    }

    private var titleImageView: ImageView? = null

    fun setTitleImageView(@DrawableRes drawable: Int) {
        (toolbar as? _Toolbar)?.apply {
            if (titleImageView == null) {
                titleImageView = imageView().apply {
                    layoutParams = Toolbar.LayoutParams(Gravity.CENTER)
                }
            }
            titleImageView?.setImageResource(drawable)
        }
    }
}
