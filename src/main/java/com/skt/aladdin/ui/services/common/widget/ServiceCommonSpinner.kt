/*
 * Spinner that replaces AppCompatSpinner's popup with the platform ListPopupWindow, reached by
 * reflection, so it can show a prompt header above the list and place the list itself.
 * performClick marks the popup as showing and activates the selected view. drawableStateChanged
 * then places the list above or below the spinner, and a window focus regain dismisses it through
 * resetPopup. PromptArrayAdapter shows its prompt text until setSelection first runs. That first
 * call sets selectionMade, refreshes the adapter and fires the item-selected listener once.
 */
package com.skt.aladdin.ui.services.common.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.skt.aladdin.R
import com.skt.nugumobilebase.util.NuguLogger
import androidx.core.view.ViewCompat
import org.jetbrains.anko.wrapContent

/**
 * A custom [Spinner] that shows a prompt view on top of its drop-down list.
 */
class ServiceCommonSpinner(context: Context, attrs: AttributeSet): AppCompatSpinner(context, attrs) {
    /**
     * Platform popup read from Spinner.mPopup. It stays null if the reflection fails, and then the
     * prompt header and positioning are skipped.
     */
    private var popupWindow: ListPopupWindow? = null
    /**
     * Kept in a field so the deferred layout listener can remove itself after its first run.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Text view inside the prompt header; setSelection writes the chosen item's text into it.
     */
    private var selectedTextView: TextView? = null
    /**
     * Set by performClick and cleared by resetPopup. It limits focus-driven dismissal to popups
     * this spinner opened.
     */
    private var popupShowing = false

    /**
     * Runs in the constructor, so popupWindow is already set when a later setAdapter call builds
     * the prompt header.
     */
    init {
        getPopupField()
        setPromptId(R.string.navi_select_destination_name)
    }

                /**
                 * Estimates where the list ends on screen as list y + list height + spinner height
                 * + spinner screen top. If that passes the visible frame's bottom, the offset
                 * becomes +height; otherwise it becomes -height. In both cases the popup is shown
                 * again. Example: spinner top 1500, height 100, list y 0 and height 600 give 2200.
                 * Against a frame bottom of 1920 the offset is 100.
                 */
                private fun positionPopup(window: ListPopupWindow) {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val listView = window.listView
        val popupTop: Int = (listView?.y ?: 0).toInt() + (listView?.height ?: 0) + height + location[1]

        Rect().also { rect ->
            getWindowVisibleDisplayFrame(rect)
            if (popupTop > rect.bottom) {
                // Popup list would extend below the visible display frame
                dropDownVerticalOffset = height
                popupWindow?.show()
            } else {
                // Popup list fits in the visible display frame
                dropDownVerticalOffset = -height
                popupWindow?.show()
            }
        }
    }

    /**
     * Undoes everything performClick and positionPopup set: the showing flag, the popup, the
     * vertical offset and the activated state of the selected view.
     */
    private fun resetPopup() {
        popupShowing = false
        popupWindow?.dismiss()
        dropDownVerticalOffset = 0
        selectedView?.isActivated = false
    }

    /**
     * Only a ListPopupWindow is kept from mPopup, and its height is set to wrap content. Any
     * reflection failure is logged and leaves popupWindow null.
     */
    private fun getPopupField() {
        try {
            Spinner::class.java.getDeclaredField("mPopup").also { popupField ->
                popupField.isAccessible = true
                popupWindow = (popupField.get(this) as? ListPopupWindow).apply { this?.height = wrapContent }
            }
            // Clears AppCompatSpinner's own popup so clicks fall back to the platform popup above.
            if (popupWindow != null) {
                AppCompatSpinner::class.java.getDeclaredField("mPopup").also { appCompatPopupField ->
                    appCompatPopupField.isAccessible = true
                    appCompatPopupField.set(this, null)
                }
            }
        } catch (e: Exception) {
            NuguLogger.warnException(e)
        }
    }

    private fun getSpinnerAdapter(): PromptArrayAdapter<*>? {
        return adapter as? PromptArrayAdapter<*>
    }

    /**
     * Acts only for a PromptArrayAdapter. It inflates that adapter's item layout as the header,
     * writes the prompt into it when one is given, activates its text view and shows its divider.
     * The text view is kept for setSelection. Inflation or lookup failures are logged and leave
     * the header unset.
     */
    private fun setPromptView(adapter: SpinnerAdapter?) {
        (adapter as? PromptArrayAdapter<*>)?.also { ad ->
            try {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val promptView = layoutInflater.inflate(ad.itemResId, null, false)
                ad.prompt?.also { p ->
                    promptView.findViewById<TextView>(R.id.spinnerTextView).also { textView ->
                        textView.text = p
                    }
                }

                promptView.findViewById<TextView>(R.id.spinnerTextView).also { textView ->
                    textView.isActivated = true
                }

                promptView.findViewById<View>(R.id.promptDivider).also { arrow ->
                    arrow.visibility = View.VISIBLE
                }

                selectedTextView = promptView.findViewById(R.id.spinnerTextView)
                popupWindow?.setPromptView(promptView)
            } catch (e: Exception) {
                NuguLogger.warnException(e)
            }
        }
    }

    /**
     * Each drawable state change while the popup shows repositions it. A list with zero height has
     * not been laid out yet, so placement waits for one layout pass through a listener that
     * removes itself.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        if (popupWindow?.isShowing == true) {
            popupWindow?.also { popup ->
                if (popup.listView?.height == 0) {
                    // The list has not been laid out yet, so position the popup after its layout
                    layoutChangeListener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            positionPopup(popup)

                            popup.listView?.also { listView ->
                                listView.removeOnLayoutChangeListener(layoutChangeListener)
                            }
                        }
                    }
                    popup.listView?.addOnLayoutChangeListener(layoutChangeListener)
                } else {
                    positionPopup(popup)
                }
            }
        }
    }

    /**
     * Returns false until setSelection has run once on a PromptArrayAdapter. It also returns false
     * for any other adapter or no adapter.
     */
    fun isAdapterInitialized(): Boolean {
        return getSpinnerAdapter()?.selectionMade ?: false
    }

    /**
     * When focus returns to the window after performClick opened the popup, the popup is dismissed
     * and the spinner's state is reset.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (popupShowing && hasFocus) {
            resetPopup()
        }
    }

    /**
     * Opens the list only when a selected view exists, and returns false otherwise. A
     * NullPointerException from the superclass click is logged, the state is reset and false is
     * returned.
     */
    override fun performClick(): Boolean {
        popupShowing = true
        ViewCompat.setElevation(this, 0.0f)
        getSelectedView()?.also { selected ->
            selected.isActivated = true
            try {
                return selected != null && super.performClick()
            } catch (e: NullPointerException) {
                NuguLogger.warnException(e)
                resetPopup()
            }
        }

        return false
    }

    /**
     * The header text follows every selection. Only the first call sets selectionMade, which makes
     * getView labels switch from the prompt to items. That call also notifies the listener
     * directly with id 0.
     */
    override fun setSelection(position: Int) {
        super.setSelection(position)

        selectedTextView?.setText(getSpinnerAdapter()?.getItem(position)?.toString())

        getSpinnerAdapter()?.also { ad ->
            if (!ad.selectionMade) {
                ad.selectionMade = true
                getSpinnerAdapter()?.notifyDataSetChanged()

                onItemSelectedListener?.onItemSelected(this, selectedTextView, position, 0)
            }
        }
    }

    /**
     * The header is rebuilt for each PromptArrayAdapter. Any other adapter leaves the previous
     * header in place.
     */
    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(adapter)
        setPromptView(adapter)
    }

    /**
     * ArrayAdapter that shows an optional prompt as the spinner label until a selection is made.
     * It widens the spinner to fit its widest item text.
     */
    class PromptArrayAdapter<T>(context: Context, private val dataArray: Array<T>, val itemResId: Int = R.layout.service_common_spinner_item_selected, private val dropDownResId: Int = R.layout.service_common_spinner_item,
                                val prompt: String? = null) : ArrayAdapter<T>(context, itemResId, dataArray) {

        /**
         * Copied from the parent view in getView. When it is false, getLabel ignores the prompt.
         */
        private var enabled = true
        var selectionMade = false
        private var textView: TextView? = null
        /**
         * Set once by fitDropDownWidth; while it is set, getView does not register another
         * listener.
         */
        private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        /**
         * Returns the prompt only when the adapter is enabled, has a prompt and has no selection
         * yet; in every other case it returns the item's text.
         */
        private fun getLabel(i: Int): String {
            return if (enabled && prompt != null) {
                if (!selectionMade) {
                    prompt
                } else {
                    "${dataArray[i]}"
                }
            } else {
                "${dataArray[i]}"
            }
        }

        /**
         * On each global layout it waits for a nonzero container width. It then takes the widest
         * item: start and end padding, plus compound drawable padding, plus the end drawable's
         * width, plus the measured text width. Example: 120px text, 16+16 padding and 8+24 for the
         * icon need 184px. A narrower container is widened to that size, and the listener is
         * removed.
         */
        private fun fitDropDownWidth(itemTextView: TextView, container: ViewGroup?) {
            globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (container != null && container.width == 0) {
                        return
                    }
                    var neededWidth = 0.0f
                    dataArray.map { "$it" }.forEach { text ->
                        val iconPadding = itemTextView.compoundDrawablePadding + (itemTextView.compoundDrawables[2]?.intrinsicWidth ?: 0)
                        val padding = itemTextView.paddingStart + itemTextView.paddingEnd + iconPadding
                        val measuredTextWidth = itemTextView.paint.measureText(text)
                        val textWidth = padding + measuredTextWidth
                        if (textWidth > neededWidth) {
                            neededWidth = textWidth
                        }
                    }

                    container?.also { container ->
                        if (container.width < neededWidth) {
                            textView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
                            container.layoutParams.width = neededWidth.toInt()
                            container.requestLayout()
                        }
                    }
                }
            }.also { listener ->
                textView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
            }
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            return (convertView ?: Spinner.inflate(context, dropDownResId, null)).apply {
                findViewById<TextView>(R.id.spinnerDropDownTextView).also { textView ->
                    textView.text = "${dataArray[position]}"
                }
            }
        }

        /**
         * Position 0 and positions past the last index both return the first element. With three
         * items, position 2 returns item 2 and position 5 returns item 0.
         */
        override fun getItem(position: Int): T {
            val lastIndex = dataArray.size - 1
            return if (1 > position || lastIndex < position) {
                dataArray[0]
            } else {
                dataArray[position]
            }
        }

        /**
         * Only a newly inflated view gets a label, the width fitting and the icon removal for a
         * disabled parent. A recycled view keeps its label, and only the textView field is
         * refreshed from the view's tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            enabled = parent.isEnabled

            return (convertView ?: Spinner.inflate(context, itemResId, null)).also { view ->
                if (convertView == null) {
                    textView = view.findViewById(R.id.spinnerTextView)
                    textView?.also { tv ->
                        if (globalLayoutListener == null) {
                            fitDropDownWidth(tv, parent)
                        }
                        tv.text = getLabel(position)
                    }

                    if (!enabled) {
                        textView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                    view.tag = textView
                }

                textView = view.tag as TextView?
            }
        }
    }
}
