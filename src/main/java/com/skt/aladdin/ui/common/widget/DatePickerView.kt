/*
 * A day picker built on a NumberPicker whose values are day offsets from a reference day, each
 * shown as a formatted date and read or written as yyyyMMdd text. setToday parses the reference
 * day, and updateDateRange sets the range from offset 0 to one year less a day later, then
 * reapplies any date given earlier. Until setToday succeeds, selectDate only stores and returns
 * the text it was given. The constructor places two divider views around the middle row and, below
 * Q, restyles the picker by reflection.
 */
package com.skt.aladdin.ui.common.widget

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NuguLogger
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerView : LinearLayout {

    private val selectorColor: Int
    private val textColor: Int
    private var itemHeight = 0
    private val compactDateFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
    private val displayDateFormat = SimpleDateFormat("M월 d일 EEE", Locale.KOREA)
    private var picker: NumberPicker
    /**
     * Becomes true only in updateDateRange, after today is assigned, so the getter and setter
     * never read today before then.
     */
    private var hasToday = false
    private lateinit var today: Date
    /**
     * Last text given to the setter, kept so that updateDateRange can apply a date that was set
     * before the range existed.
     */
    private var pendingDate: String? = null
    private var pickerHeight: Int = 0

    /**
     * An offset value of 3 reads back as the day three days after today in yyyyMMdd form; without
     * today, the pending text is returned unchanged.
     */
    var selectDate: String?
        get() = if (hasToday) {
            val cal = Calendar.getInstance().apply {
                time = today
                add(Calendar.DATE, picker.value)
            }
            compactDateFormat.format(cal.time)
        } else {
            pendingDate
        }

        set(value) {
            pendingDate = value
            if (!hasToday || value.isNullOrBlank()) return
            // parse with a position returns null on text it cannot read, and the elvis then
            // returns.
            val date = compactDateFormat.parse(value, ParsePosition(0)) ?: return
            // The offset is clamped into the picker's range, so a date before today goes to offset
            // 0 and one past the end goes to maxValue.
            val days = DateUtils.daysBetween(today, date)
            picker.value = days.coerceIn(picker.minValue, picker.maxValue)
        }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        selectorColor = ContextCompat.getColor(context, R.color.commonTextBlack)
        textColor = ContextCompat.getColor(context, R.color.commonTextBlack)

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.layout_date_picker, this, true)

        picker = getChildAt(0).findViewById(R.id.datePicker)
        // The picker's state is not saved along with its parent's, though the picker itself stays
        // enabled for saving.
        picker.isSaveFromParentEnabled = false
        picker.isSaveEnabled = true
        // Scrolling stops at the first and last day instead of wrapping around.
        picker.wrapSelectorWheel = false

        setNumberPickerTextColor(picker)

        if (pickerHeight == 0) {
            // Measuring with no limits gives the picker's natural height before any layout pass.
            picker.measure(
                MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.UNSPECIFIED
                ), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            );
            pickerHeight = picker.measuredHeight
        }
        // NumberPicker shows three rows of equal height, so the middle row is a third of it.
        itemHeight = pickerHeight / 3

        val params =
            (layout.findViewById<View>(ViewIds.viewDividerTop).layoutParams as RelativeLayout.LayoutParams)
        // The dividers frame the middle row. With pickerHeight 300 and itemHeight 100, the top
        // margin is 100 and the bottom one 200.
        params.topMargin = (pickerHeight - itemHeight) / 2
        layout.findViewById<View>(ViewIds.viewDividerTop).layoutParams = params

        val bottomParams =
            (layout.findViewById<View>(ViewIds.viewDividerBottom).layoutParams as RelativeLayout.LayoutParams)
        bottomParams.topMargin = params.topMargin + itemHeight
        layout.findViewById<View>(ViewIds.viewDividerBottom).layoutParams = bottomParams

        clearInputFilters()
    }

    private fun updateDateRange(startDate: Date) {
        // On the first call hasToday is still false, so this returns the pending text; on later
        // calls it returns the date the old range had selected.
        val selectedDate = selectDate
        picker.minValue = 0

        val endCal = Calendar.getInstance().apply {
            time = startDate
            add(Calendar.YEAR, 1)
            add(Calendar.DATE, -1)
        }
        val endDate = endCal.time

        // The maximum is the day count that DateUtils.daysBetween gives from the start to one year
        // less a day later.
        picker.maxValue = DateUtils.daysBetween(startDate, endDate)
        picker.setFormatter { value ->
            val cal = Calendar.getInstance().apply {
                time = startDate
                add(Calendar.DATE, value)
            }
            displayDateFormat.format(cal.time)
        }

        hasToday = true
        // Reassigning through the setter now that hasToday is true moves the picker to the saved
        // date.
        if (selectedDate != null) {
            selectDate = selectedDate
        }
    }

    private fun clearInputFilters() {
        // Reads NumberPicker's private text field by reflection and drops its input filters; a
        // missing field throws, and nothing here catches it.
        val field = NumberPicker::class.java.getDeclaredField("mInputText")
        field.isAccessible = true
        val input = field[picker] as EditText
        input.filters = emptyArray()
    }

    private fun setNumberPickerTextColor(numberPicker: NumberPicker) {
        numberPicker.isSaveFromParentEnabled = false
        numberPicker.isSaveEnabled = true
        // Blocking descendant focus keeps the inner text field from taking focus.
        numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        val count = numberPicker.childCount
        for (i in 0 until count) {
            val child = numberPicker.getChildAt(i)
            try {
                // From Q on, the loop changes nothing, so only the flags above apply.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    var field = numberPicker.javaClass.getDeclaredField("mSelectionDivider")
                    field.isAccessible = true
                    field[numberPicker] =
                        ContextCompat.getDrawable(context, android.R.color.transparent)

                    field = numberPicker.javaClass.getDeclaredField("mSelectorWheelPaint")
                    field.isAccessible = true
                    (field[numberPicker] as Paint).color = selectorColor
                    (field[numberPicker] as Paint).textSize = dpToPx(20f)

                    if (child is EditText) {
                        child.setTextColor(textColor)
                        child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                        child.isClickable = false

                        if (itemHeight != 0) {
                            child.height = itemHeight
                        }

                    }
                    numberPicker.invalidate()
                }
            } catch (e: NoSuchFieldException) {
                NuguLogger.logException(e)
            } catch (e: IllegalAccessException) {
                NuguLogger.logException(e)
            } catch (e: IllegalArgumentException) {
                NuguLogger.logException(e)
            }
        }
    }

    /**
     * The listener gets day offsets from today, not dates; selectDate turns the current value into
     * yyyyMMdd text.
     */
    fun setOnDateChangeListener(listener: NumberPicker.OnValueChangeListener) {
        picker.setOnValueChangedListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setTheme(picker)
    }

    /**
     * Shows the picker's first child again if it is hidden, each time the view is attached.
     */
    private fun setTheme(numberPicker: NumberPicker?) {
        numberPicker ?: return
        val child = numberPicker.getChildAt(0)
        if (child.visibility != View.VISIBLE) {
            child.visibility = View.VISIBLE
        }
    }

    fun setToday(today: String?) {
        today ?: return
        // DateFormat.parse without a position throws ParseException on unreadable text rather than
        // returning null, so the elvis handles only a null result.
        val parsed = compactDateFormat.parse(today) ?: return
        this.today = parsed
        updateDateRange(parsed)
    }

}
