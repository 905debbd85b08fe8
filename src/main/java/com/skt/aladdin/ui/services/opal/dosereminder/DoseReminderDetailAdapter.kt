/*
 * Builds the rows of the dose reminder detail screen. setTimes turns time strings into an info
 * row, one row per time and an optional add row, and submits them through the BindingAdapter base.
 * Each created holder whose layout has a content field is wired so that finishing or leaving
 * keyboard input asks the view model to validate.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.text.InputType
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.widget.CustomEditText
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder

class DoseReminderDetailAdapter(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: DoseReminderDetailViewModel
) : BindingAdapter(lifecycleOwner, viewModel) {


    /**
     * setRawInputType changes only the input type reported to the keyboard and leaves the field's
     * other text settings from the layout as they are.
     */
    private fun configureTextInput(editText: EditText) {
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            val contentEditText = binding.root.findViewById<CustomEditText>(R.id.content)
            val everydayCheckBox = binding.root.findViewById<CheckBox>(R.id.everydayCheckBox)

            // Only some row layouts contain R.id.content, so the lookup can return null and every
            // use is guarded.
            contentEditText?.let { configureTextInput(it) }

            contentEditText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        viewModel.validateInfo()
                    }

                    // Returning false leaves the action unconsumed, so the field's default
                    // handling for Done still runs after validation.
                    return false
                }
            })

            contentEditText?.onBackPressedOnImeListener = {
                viewModel.validateInfo()
            }
        }
    }

    fun setTimes(times: List<String>) {
        val builder = BindingAdapter.Builder()

        builder.add(DetailRowType.INFO)
        builder.addAll(DetailRowType.TIME_ITEM, times)
        // The add row appears only while fewer than 10 times exist. With 10 times the list is the
        // info row plus ten time rows, 11 in all.
        if (times.size < 10) {
            builder.add(DetailRowType.ADD_TIME)
        }

        submitList(builder.getItems())
    }

    /**
     * typeId returns the layout resource, so each row type maps to its own holder layout.
     */
    enum class DetailRowType(private val layoutRes: Int) : BindingAdapter.ViewType {
        INFO(R.layout.holder_dose_reminder_detail_info),
        TIME_ITEM(R.layout.holder_dose_reminder_detail_time),
        ADD_TIME(R.layout.holder_dose_reminder_detail_add_time);

        override fun typeId(): Int = layoutRes
    }
}
