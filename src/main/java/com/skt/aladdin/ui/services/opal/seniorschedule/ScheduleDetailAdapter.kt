/*
 * Builds the single-row detail list for the schedule editor and connects its content field to the
 * view model's validation. When a holder is created, the field with id content is switched to
 * plain text input. validateContent then runs when the keyboard's Done action fires or when back
 * is pressed while the keyboard is up. addDetailInfo submits a list holding just the INFO row.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.widget.CustomEditText
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder

class ScheduleDetailAdapter(
    owner: LifecycleOwner,
    private val viewModel: SeniorScheduleDetailViewModel
) : BindingAdapter(owner, viewModel) {
    enum class DetailViewType(private val layoutRes: Int) : ViewType {
        INFO(R.layout.holder_senior_schedule_detail_info),
        ;

        /**
         * The layout resource id doubles as the view type id.
         */
        override fun typeId() = layoutRes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The lookup is null-safe, so a holder whose layout lacks this id is returned untouched.
        val editText = holder.binding.root.findViewById<CustomEditText>(R.id.content)
        editText?.let {
            setPlainTextInput(it)
        }

        editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.validateContent()
            }
            // Returning false leaves the action unconsumed, so the EditText's own Done handling
            // still runs after validation.
            false
        }
        editText?.onBackPressedOnImeListener = {
            viewModel.validateContent()
        }

        return holder
    }

    fun addDetailInfo() {
        val builder = BindingAdapter.Builder()
        builder.add(DetailViewType.INFO)
        submitList(builder.getItems())
    }
    /**
     * EditText 의 raw inputType 을 일반 텍스트로 설정한다.
     *
     * @param editText - [EditText]
     */
    private fun setPlainTextInput(editText: EditText) {
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
    }
}
