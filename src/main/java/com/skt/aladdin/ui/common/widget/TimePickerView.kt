/*
 * Wraps a platform TimePicker in a 12-hour view and reaches its inner hour, minute and am/pm
 * NumberPickers by framework id. It restyles them and turns the minute wheel into steps of
 * minuteInterval. Construction reads the styled attributes first. initViews then inflates the
 * layout, styles the hour and minute wheels (which fills textHeight), styles am/pm, and places two
 * divider views around the centered row. The minute wheel holds indexes, not minutes, so
 * setSelectTime divides by minuteInterval and getSelectTime multiplies back, both on "HHmm"
 * strings.
 */
package com.skt.aladdin.ui.common.widget

import android.content.Context
import android.content.res.Resources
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
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.DateUtils
import java.lang.reflect.Field
import org.jetbrains.anko.textColor

/**
 * TimePicker Helper
 *
 * AmPm, Hour, Minute with Divider picker view
 *
 */
class TimePickerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var timePicker: TimePicker
    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker
    private lateinit var ampmPicker : View
    private lateinit var dividerTextView: TextView
    /**
     * Natural heights of the whole picker and of one wheel's edit field, which together place the
     * dividers. textHeight stays 0 when no edit field was measured, as on API 29 and above.
     */
    private var pickerHeight = 0
    private var textHeight = 0

    /**
     * Framework resources, used only to resolve the platform's internal ids of the TimePicker's
     * child views.
     */
    private val systemResources: Resources = Resources.getSystem()

    private val timeTextSize: Float
    private val ampmTextSize: Float
    private val minuteInterval: Int
    /**
     * Color for each wheel's private selector Paint. textColor is the same resource, applied to
     * the wheels' edit fields instead.
     */
    private val paintColor: Int = ContextCompat.getColor(context, R.color.commonTextBlack)
    private val textColor: Int = ContextCompat.getColor(context, R.color.commonTextBlack)

    /**
     * Attributes are read before initViews because styling and the minute values depend on them.
     * The defaults are 38, 20 and 1.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimePickerAttrs)

        timeTextSize = typedArray.getFloat(R.styleable.TimePickerAttrs_timeTextSize, 38f)
        ampmTextSize = typedArray.getFloat(R.styleable.TimePickerAttrs_ampmTextSize, 20f)
        minuteInterval = typedArray.getInt(R.styleable.TimePickerAttrs_minuteInterval, 1)

        typedArray.recycle()

        initViews()
    }

    private fun initViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the layout to this view, so getChildAt(0) below is its root.
        val view = inflater.inflate(R.layout.layout_time_picker, this, true)

        timePicker = getChildAt(0).findViewById(R.id.timePicker)
        timePicker.setIs24HourView(false)
        timePicker.setSaveFromParentEnabled(false)
        timePicker.setSaveEnabled(true)

        // getIdentifier returns 0 for any name the framework lacks.
        val hourTimePickerId = systemResources.getIdentifier("hour", "id", "android")
        val minuteTimePickerId = systemResources.getIdentifier("minute", "id", "android")
        val ampmTimePickerId = systemResources.getIdentifier("amPm", "id", "android")
        val dividerTimePickerId = systemResources.getIdentifier("divider", "id", "android")

        hourPicker = findViewById<View>(hourTimePickerId) as NumberPicker
        minutePicker = findViewById<View>(minuteTimePickerId) as NumberPicker
        ampmPicker = findViewById(ampmTimePickerId)
        dividerTextView = findViewById(dividerTimePickerId)

        // From here on the minute wheel's value is the minute divided by minuteInterval.
        setMinuteDisplayValues(minutePicker, minuteInterval)

        // Hour and minute are styled before am/pm because setNumberPickerTimeTextStyle fills
        // textHeight, which the am/pm styling then reuses as its field height.
        setNumberPickerTimeTextStyle(hourPicker)
        setNumberPickerTimeTextStyle(minutePicker)
        // The am/pm view is restyled only when the platform built it as a NumberPicker.
        if(ampmPicker is NumberPicker) {
            setNumberPickerAmPmTextStyle(ampmPicker as NumberPicker)
        }
        // TextView.textSize is in sp, matching the sp size given to the wheels' edit fields.
        dividerTextView.textSize = timeTextSize
        dividerTextView.textColor = paintColor

        // measure(0,0) passes UNSPECIFIED specs, giving the picker's natural height.
        if(pickerHeight == 0){
            timePicker.measure(0,0)
            pickerHeight = timePicker.measuredHeight
        }

        // Centers the gap between the two divider views on the text row. With pickerHeight 600 and
        // textHeight 120, the top margin is 240 and the bottom one 360.
        val topMarginLayParams  = view.findViewById<View>(ViewIds.viewDividerTop).layoutParams as RelativeLayout.LayoutParams
        topMarginLayParams.topMargin = (pickerHeight - textHeight)  / 2
        view.findViewById<View>(ViewIds.viewDividerTop).layoutParams = topMarginLayParams

        val bottomToLay = view.findViewById<View>(ViewIds.viewDividerBottom).layoutParams as RelativeLayout.LayoutParams
        bottomToLay.topMargin = topMarginLayParams.topMargin + textHeight
        view.findViewById<View>(ViewIds.viewDividerBottom).layoutParams = bottomToLay
    }

    /**
     * Sets the range to indexes 0..(60/interval - 1) and labels each with its two-digit minute.
     * With interval 5 the maximum is 11 and the labels run "00", "05" ... "55". For an interval
     * that divides 60, the label count equals the range size.
     */
    private fun setMinuteDisplayValues(numberPicker: NumberPicker, timeInterval:Int) {
        numberPicker.minValue = 0
        numberPicker.maxValue = (60 / timeInterval) - 1
        val minuteStringValues = mutableListOf<String>()
        for(minuteValue in 0 until 60 step timeInterval) {
            minuteStringValues.add(String.format("%02d", minuteValue))
        }
        numberPicker.displayedValues = minuteStringValues.toTypedArray()
    }

    /**
     * Restyles like setNumberPickerTimeTextStyle but at ampmTextSize. When textHeight is already
     * known, it sets each edit field's height to it instead of measuring.
     */
    private fun setNumberPickerAmPmTextStyle(numberPicker: NumberPicker) {
        numberPicker.setSaveFromParentEnabled(false)
        numberPicker.setSaveEnabled(true)

        numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        val count = numberPicker.childCount
        val color = textColor
        val paintColor = paintColor

        for (i in 0 until count) {
            val child = numberPicker.getChildAt(i)

            try {
                if (Build.VERSION.SDK_INT < 29) {
                    // getDeclaredField searches only the runtime class itself, so a NumberPicker
                    // subclass raises NoSuchFieldException, which is logged.
                    val selectionDivider: Field = numberPicker.javaClass.getDeclaredField("mSelectionDivider")

                    selectionDivider.isAccessible = true
                    selectionDivider.set(numberPicker, ContextCompat.getDrawable(context, android.R.color.transparent))

                    val selectorWheelPaint: Field = numberPicker.javaClass.getDeclaredField("mSelectorWheelPaint")

                    // The wheel Paint takes pixels, hence dpToPx, while the edit field below takes
                    // sp.
                    selectorWheelPaint.isAccessible = true
                    (selectorWheelPaint.get(numberPicker) as Paint).color = paintColor
                    (selectorWheelPaint.get(numberPicker) as Paint).textSize = dpToPx(ampmTextSize.toFloat())

                    if (child is EditText) {
                        child.setTextColor(color)
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, ampmTextSize)
                        child.isClickable = false
                        if(textHeight != 0){
                            child.height = textHeight
                        }
                    }
                    // Redraws the wheel with the changed paint.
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
     * Blocks focus into the wheel's children and keeps the wheel's own state saving while skipping
     * the parent's save pass. Then, for each child and only below API 29, it uses reflection on
     * NumberPicker's private fields to set the selection divider transparent and to recolor and
     * resize the wheel text. A missing or inaccessible field is logged and the loop continues. On
     * API 29 and above only the focus and save settings apply.
     */
    private fun setNumberPickerTimeTextStyle(numberPicker: NumberPicker) {
        numberPicker.setSaveFromParentEnabled(false)
        numberPicker.setSaveEnabled(true)

        numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        val count = numberPicker.childCount
        val color = textColor
        val paintColor = paintColor

        for (i in 0 until count) {
            val child = numberPicker.getChildAt(i)

            try {
                if (Build.VERSION.SDK_INT < 29) {
                    val selectionDivider = numberPicker.javaClass.getDeclaredField("mSelectionDivider")

                    selectionDivider.isAccessible = true
                    selectionDivider.set(numberPicker, ContextCompat.getDrawable(context, android.R.color.transparent))

                    val selectorWheelPaint = numberPicker.javaClass.getDeclaredField("mSelectorWheelPaint")

                    selectorWheelPaint.isAccessible = true
                    (selectorWheelPaint.get(numberPicker) as Paint).color = paintColor
                    (selectorWheelPaint.get(numberPicker) as Paint).textSize = dpToPx(timeTextSize.toFloat())

                    if (child is EditText) {
                        child.setTextColor(color)
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, timeTextSize)
                        child.isClickable = false
                        // Only the first edit field measured sets textHeight, taken at its new
                        // text size.
                        if(textHeight == 0){
                            child.measure(0,0)
                            textHeight = child.measuredHeight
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
     * Makes the wheel's first child visible if it is not. A null picker, as for a non-NumberPicker
     * am/pm view, is skipped.
     */
    private fun setTheme(picker: NumberPicker?) {
        picker?.apply{
            if (getChildAt(0).visibility != View.VISIBLE) {
                getChildAt(0).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds "HHmm" from the picker's 0-23 hour and the minute index times minuteInterval. With
     * interval 5, hour 21 and index 6 give "2130". getHour and getMinute exist only from API 23,
     * so older versions use currentHour and currentMinute.
     */
    fun getSelectTime():String{
        return if (Build.VERSION.SDK_INT >= 23) {
            StringBuilder().append(
                String.format(
                    "%02d",
                    timePicker.hour
                )
            ).append(String.format("%02d", timePicker.minute * minuteInterval)).toString()

        } else {
            StringBuilder().append(
                String.format(
                    "%02d",
                    timePicker.currentHour
                )
            ).append(
                String.format(
                    "%02d",
                    (timePicker.currentMinute) * minuteInterval
                )
            ).toString()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // as? yields null when the am/pm view is not a NumberPicker.
        setTheme(ampmPicker as? NumberPicker)
        setTheme(hourPicker)
        setTheme(minutePicker)
    }

    /**
     * When minuteInterval is above 1, the listener receives the wheel's minute index, not the
     * minute.
     */
    fun setOnTimeChangeListener(listener: TimePicker.OnTimeChangedListener) {
        timePicker.setOnTimeChangedListener(listener)
    }

    /**
     * Takes an "HHmm" string, and a blank string leaves the picker unchanged. The minute is
     * divided by minuteInterval and rounds down, so "0932" with interval 5 selects 09:30.
     * Integer.parseInt throws NumberFormatException if DateUtils.reformat returns anything but
     * digits.
     */
    fun setSelectTime(time:String) {
        if(time.isBlank()){
            return
        }

        val hItme = DateUtils.reformat(time,"HHmm","HH")
        val mTime = DateUtils.reformat(time,"HHmm","mm")

        val hour = Integer.parseInt(hItme)
        val minute =  Integer.parseInt(mTime)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.hour =  hour
            timePicker.minute = (minute) / minuteInterval
        } else {
            timePicker.currentHour = hour
            timePicker.currentMinute = (minute) / minuteInterval
        }
    }
}
