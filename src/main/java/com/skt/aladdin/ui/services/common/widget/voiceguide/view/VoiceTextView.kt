/*
 * Restyles itself on each attach: it starts transparent, shows two lines at 0.8 spacing in a
 * full-width 72 dp box, and auto-sizes uniformly from 16 to 26 dip in 1 dip steps.
 */
package com.skt.aladdin.ui.services.common.widget.voiceguide.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.pick
import org.jetbrains.anko.dip

class VoiceTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        alpha = 0f

        TextViewCompat.setTextAppearance(this, R.style.ServiceCommon_VoiceText)
        maxLines = 2
        setLineSpacing(0f, 0.8f)
        layoutParams = layoutParams.apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = context.dip(72)
        }

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 16, 26, 1, TypedValue.COMPLEX_UNIT_DIP)

        // Without this, text set before attach, such as text from the layout, would stay at the
        // alpha 0 set above.
        setVoiceText(text)
    }

    fun setVoiceText(voiceText: CharSequence?) {
        text = voiceText
        // hidden while there is no text to show
        alpha = text.isNullOrEmpty().pick(0f, 1f)
    }
}
