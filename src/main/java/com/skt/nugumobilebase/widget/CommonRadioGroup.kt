/*
 * A horizontal radio group that builds its own buttons from names, styles them from XML
 * attributes, and then adjusts their widths and gaps once the group has a real width. The init
 * block reads the attributes and, if names are given, creates the buttons through setNamesArray,
 * setNames and createRadioButton. Two one-shot global layout listeners run in a fixed order.
 * widthListener first shrinks buttons that overflow, then registers marginListener, which spreads
 * any leftover width as end margins. Both listeners read the column count, and a count of zero
 * keeps marginListener from changing anything.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.skt.nugumobilebase.DrawableRes
import com.skt.nugumobilebase.NugumobileStyleableIds
import com.skt.nugumobilebase.TextStyleDefaults
import com.skt.nugumobilebase.ui2.pick
import androidx.core.view.MarginLayoutParamsCompat
import org.jetbrains.anko.dip
import org.jetbrains.anko.textAppearance

class CommonRadioGroup(context: Context, attrs : AttributeSet) : RadioGroup(context, attrs) {
    private var defaultBgStyle: Int = DrawableRes.commonRadioButtonBackground
    private var defaultTextStyle: Int = TextStyleDefaults.commonRadioButtonText
    private var paddingEnabled = true
    /**
     * Height passed to each new button's layout params; MATCH_PARENT unless the buttonHeight
     * attribute sets a pixel size.
     */
    private var buttonHeight: Int = LayoutParams.MATCH_PARENT
    /**
     * A weight of 1 lets LinearLayout split the row evenly among the buttons; init drops it to 0
     * when a positive button width is set, so the fixed width is used instead.
     */
    private var buttonWeight: Float = 1f
    private var columns: Int = 0
    private var itemSpacing = 0
    private var buttonWidth = 0
    private var matchParentHeight = false

    // Shrinks the buttons to an equal share of the width when they do not fit
    private val widthListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Skips passes until the group has been laid out with at least one button; the
                // listener stays registered until then.
                if (width > 0 && childCount > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val firstChild = getChildAt(0)
                    // Width one button occupies: its own width plus its end margin. The first
                    // child stands for all of them because every button is created with the same
                    // params.
                    val childFullWidth = firstChild.width + firstChild.layoutParams.run { (this as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0 }
                    // Width a full row needs, minus the last margin: a 100 px button with a 10 px
                    // margin in 3 columns gives 110 × 3 − 10 = 320 px.
                    val fullWidth = childFullWidth * columns - firstChild.layoutParams.run {
                        (this as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
                    }

                    if (!matchParentHeight && width < fullWidth) {
                        // Equal share per column, rounded down: a 280 px group with 3 columns
                        // gives 93 px per button.
                        val fitWidth = width / columns

                        for (i in 0 until childCount) {
                            (getChildAt(i).layoutParams as? LinearLayout.LayoutParams)?.run {
                                width = fitWidth
                            }
                        }
                    }

                    // Margins depend on the new widths, so marginListener is registered only now,
                    // and a layout is requested to produce those widths.
                    viewTreeObserver.addOnGlobalLayoutListener(marginListener)
                    requestLayout()

                }
            }
        }
    }

    // Spreads the free width as end margins between the buttons
    private val marginListener by lazy {
        object: ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Waits for a laid-out group with buttons and columns; until then the listener
                // stays registered.
                if(width <= 0 || childCount <= 0 || columns == 0) {
                    return
                }

                viewTreeObserver.removeOnGlobalLayoutListener(this)

                getChildAt(0).let { child ->
                    val margin = if (columns > 1) (width - child.width * columns) / (columns -1) else 0
                    for (i in 0 until childCount) {
                        (getChildAt(i).layoutParams as? LinearLayout.LayoutParams)?.run {
                            // The last button gets no end margin, so the row ends flush with the
                            // group's edge.
                            marginEnd = if (i == childCount - 1) {
                                0
                            } else {
                                margin
                            }
                            // When the buttons are wider than the group the margin comes out
                            // negative, and it is clamped to 0.
                            if(marginEnd < 0) {
                                marginEnd = 0
                            }
                        }

                    }
                }

                invalidate()
            }
        }
    }

    init {
        orientation = HORIZONTAL

        context.obtainStyledAttributes(attrs,
                NugumobileStyleableIds.commonRadioGroup).run{

            if (hasValue(NugumobileStyleableIds.commonRadioGroupBgStyle)) {
                defaultBgStyle = getResourceId(NugumobileStyleableIds.commonRadioGroupBgStyle, defaultBgStyle)
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupTextStyle)) {
                defaultTextStyle = getResourceId(NugumobileStyleableIds.commonRadioGroupTextStyle, defaultTextStyle)
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupColumns)) {
                columns = getInt(NugumobileStyleableIds.commonRadioGroupColumns, 0);
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupItemSpacing)) {
                itemSpacing = getDimensionPixelSize(NugumobileStyleableIds.commonRadioGroupItemSpacing, 0)
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupButtonWidth)) {
                buttonWidth = getDimensionPixelSize(NugumobileStyleableIds.commonRadioGroupButtonWidth, 0)
                // A positive fixed width disables the weight, so LinearLayout keeps the given
                // width instead of stretching the button.
                if (buttonWidth > 0) {
                    buttonWeight = 0f
                }
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupMatchParentHeight)) {
                matchParentHeight = getBoolean(NugumobileStyleableIds.commonRadioGroupMatchParentHeight, false)
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupButtonHeight)) {
                buttonHeight = getDimensionPixelSize(NugumobileStyleableIds.commonRadioGroupButtonHeight, 0)
            }

            if (hasValue(NugumobileStyleableIds.commonRadioGroupPaddingEnabled)) {
                paddingEnabled = getBoolean(NugumobileStyleableIds.commonRadioGroupPaddingEnabled, true)
            }

            // Read last, so the buttons it creates already see every other attribute read above.
            if (hasValue(NugumobileStyleableIds.commonRadioGroupNames)) {
                setNamesArray(getTextArray(NugumobileStyleableIds.commonRadioGroupNames))
            }

            recycle()
        }

        // Starts the two-step width and margin adjustment after the first layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(widthListener)
    }

    /**
     * Builds one styled button, adds it to the group and returns it. The id comes from index, or
     * from the child count before adding, chosen by pick on whether index is non-negative.
     */
    fun createRadioButton(name: CharSequence, index: Int = -1, bgStyle: Int = defaultBgStyle, textStyle: Int = defaultTextStyle): View {

        val radio = RadioButton(context).apply {
            setBackgroundResource(bgStyle)
            if (paddingEnabled) {
                setPadding(context.dip(12), context.dip(4), context.dip(12), context.dip(6))
            }
            // An empty StateListDrawable draws nothing, so the usual radio circle is hidden and
            // only the background and text show.
            buttonDrawable = StateListDrawable()
            textAppearance = textStyle
            gravity = Gravity.CENTER
            text = name
            id = (index >= 0).pick(index, childCount)
        }

        // The button is added before its layout params are set; the params assigned below replace
        // the ones it gets from addView.
        addView(radio)


        LinearLayout.LayoutParams(buttonWidth, buttonHeight).run {
            weight = buttonWeight
            if (!matchParentHeight) {
                height = LinearLayout.LayoutParams.MATCH_PARENT
            }

            marginEnd = itemSpacing
            radio.layoutParams = this
        }

        return radio
    }

    fun setNames(names: List<CharSequence>? , bgStyle : Int , textStyle : Int ) {
        // Clears the existing buttons first, so each call replaces the whole set; a null list
        // leaves the group empty.
        removeAllViews()

        names?.let {
            for (index in it.indices) {
                // Each list index becomes the button id, so ids run 0, 1, 2 in list order.
                createRadioButton(it[index], index, bgStyle, textStyle)
           }
        }
    }

    fun setNamesArray(namesArray: Array<CharSequence>?, bgStyle: Int = defaultBgStyle, textStyle : Int = defaultTextStyle) {
        setNames(namesArray?.toList(), bgStyle, textStyle)
    }
}
