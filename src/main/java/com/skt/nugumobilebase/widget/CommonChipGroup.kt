/*
 * Lays out a list of command strings as rows of tappable chip buttons, with an optional settings
 * icon at the end, and reports taps to listeners. The group stacks rows vertically, and each row
 * is a horizontal LinearLayout that is filled up to maxChipsPerLine chips before a new row is
 * started. setItems rebuilds every row from scratch, and each chip or icon subscribes its
 * debounced click stream into one shared CompositeDisposable. That container is cleared on detach
 * and refilled on attach by walking the rows, and the listeners are read only when a click fires.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.get
import com.skt.nugumobilebase.ContentDescriptionIds
import com.skt.nugumobilebase.DrawableRes
import com.skt.nugumobilebase.NugumobileStyleableIds
import com.skt.nugumobilebase.ui2.singleClick
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip

class CommonChipGroup @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {

    /**
     * Read at click time, not at subscription time, so setting it after setItems still takes
     * effect.
     */
    private var commandListener: ((string: String) -> Unit)? = null
    private var settingIconListener: (() -> Unit)? = null
    /**
     * Holds one subscription per chip and one per settings icon; on attach, its size shows whether
     * the subscriptions were cleared.
     */
    private val clickDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    private var showSettingIcon = false
    private var iconResId = -1
    private var maxChipsPerLine = 3
    private var chipBackgroundResId = DrawableRes.chipBackground
    /**
     * Without XML attributes this stays -1, which as an ARGB int is opaque white.
     */
    private var chipTextColor = -1
    /**
     * This is 14sp in pixels, truncated; for example, at a density scale of 2 it is 28 px. It is
     * applied with COMPLEX_UNIT_PX because the XML override also comes back in pixels.
     */
    private var chipTextSize: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics).toInt()

    init {
        orientation = VERTICAL
        // Attributes are read only when the view is inflated from XML. Otherwise the field
        // defaults stand, and showSettingIcon stays false, so the iconResId of -1 is never loaded.
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, NugumobileStyleableIds.ChipGroup, 0, 0)

            try {
                showSettingIcon = typedArray.getBoolean(NugumobileStyleableIds.ChipGroup_showSettingIcon, false)
                iconResId = typedArray.getResourceId(NugumobileStyleableIds.ChipGroup_iconResId, DrawableRes.settingIcon)
                maxChipsPerLine = typedArray.getInt(NugumobileStyleableIds.ChipGroup_maxChipsPerLine, 3)
                chipBackgroundResId = typedArray.getResourceId(NugumobileStyleableIds.ChipGroup_chipBackgroundResId, DrawableRes.chipBackground)
                chipTextSize = typedArray.getDimensionPixelSize(NugumobileStyleableIds.ChipGroup_chipTextSize, chipTextSize)
                // Color.parseColor throws on an unparsable string; the finally block still
                // recycles the array.
                chipTextColor = Color.parseColor(typedArray.getString(NugumobileStyleableIds.ChipGroup_chipTextColor) ?: "#2283c0")
            } finally {
                typedArray.recycle()
            }
        }

    }

    private fun addCommandButton(parent: LinearLayout, string: String) {
        Button(parent.context).apply {
            text = string

            setTextSize(TypedValue.COMPLEX_UNIT_PX, chipTextSize.toFloat())
            setTextColor(chipTextColor)

            // Clears the Button's default minimum sizes so the chip is sized only by its text and
            // padding.
            minHeight = 0
            minimumHeight = 0
            minWidth = 0
            minimumWidth = 0

            setBackgroundResource(chipBackgroundResId)

            gravity = Gravity.CENTER
            setPadding(dip(16f), dip(6f), dip(16f), dip(8f))

            ViewCompat.setElevation(this, 0f)

            // The click handler captures this chip's text and forwards it as the command.
            singleClick().subscribe { commandListener?.invoke(string) }.addTo(clickDisposables)
        }.also(parent::addView)
                .apply {
                    // The row adds the chip with default LinearLayout params, so the cast holds;
                    // the 8dp right margin spaces the chips apart.
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        if (this is ViewGroup.MarginLayoutParams) {
                            rightMargin = parent.context.dip(8f)
                        }
                    }
                }
    }


    /**
     * When the item count equals maxChipsPerLine, the icon gets a new row of its own; otherwise it
     * joins the last row. For example, with 3 per line, 2 items put the icon beside the two chips,
     * while 3 items put it alone on a second row.
     */
    private fun addSettingIcon(itemsSize: Int) {
        val target = if (itemsSize == maxChipsPerLine) {
            addLineGroup()
        } else {
            get(childCount - 1) as LinearLayout
        }

        addSettingIconView(target)
    }

    private fun addSettingIconView(parent: LinearLayout) {
        ImageView(parent.context).apply {
            setImageResource(iconResId)
            contentDescription = context.getString(ContentDescriptionIds.group_chip_settings_description)

            singleClick().subscribe { settingIconListener?.invoke() }.addTo(clickDisposables)
        }.also(parent::addView)
    }

    /**
     * Creates an empty horizontal row and appends it as the bottom child of this group.
     */
    private fun addLineGroup(): LinearLayout = _LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        ViewCompat.setElevation(this, 0f)
    }.also {
        addView(it)
    }

    /**
     * Returns the first row that has room. Because rows are filled in order, this is the last row;
     * for example, with 3 per line the fourth item finds row one full and starts row two.
     */
    private fun getCommandOneLineGroup(): LinearLayout {
        if (!children.iterator().hasNext()) {
            return addLineGroup()
        }

        children.forEach {
            if ((it as LinearLayout).childCount < maxChipsPerLine) {
                return it
            }
        }

        return addLineGroup()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disposes every click subscription so detached views stop delivering clicks, and leaves
        // the size at zero.
        clickDisposables.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A non-empty container means the subscriptions made in setItems are still live, and
        // subscribing again would fire the listeners twice per tap.
        if (clickDisposables.size() == 0) {
            subscribeClicks()
        }
    }

    private fun subscribeClicks() {
        // Rebuilds the subscriptions from the current views, recovering each command from its
        // button's text.
        children.forEach { row ->
            (row as? LinearLayout)?.children?.forEach { view ->
                when (view) {
                    is Button -> {
                        val string = view.text.toString()
                        view.singleClick().subscribe { commandListener?.invoke(string) }.addTo(clickDisposables)
                    }
                    is ImageView -> view.singleClick().subscribe { settingIconListener?.invoke() }.addTo(clickDisposables)
                }
            }
        }
    }

    /**
     * Command listener, invoked with a clicked item's text
     */
    fun setCommandListener(invoker: (string: String) -> Unit) {
        commandListener = invoker
    }

    /**
     * Setting icon clicked listener, invoked when setting icon pressed
     */
    fun setSettingIconListener(invoker: () -> Unit) {
        settingIconListener = invoker
    }

    /**
     * Sets command items to [CommonChipGroup]
     */
    fun setItems(list: List<String>) {
        // Old rows are dropped before rebuilding, so an empty list leaves the group with no rows.
        removeAllViews()

        if (list.isEmpty()) {
            return
        }

        for (item in list) {
            addCommandButton(getCommandOneLineGroup(), item)
        }

        if (showSettingIcon) {

            // 아이콘이 필요한 경우, 아이템의 개수에 따라 아이콘 분리
            addSettingIcon(list.size)
        }

        // Every row except the last gets an 8dp bottom margin, so spacing appears only between
        // rows.
        for ((index, item) in children.iterator().withIndex()) {

            if (index != childCount - 1) {
                (item as? LinearLayout)?.let {

                    it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                        bottomMargin = it.context.dip(8)
                    }
                }
            }
        }
    }
}
