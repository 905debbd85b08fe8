/*
 * View helpers for service screens. One forwards a service type code to a LoginAwareView, and the
 * other renders an HTML caution as a bulleted list inside a LinearLayout.
 */
package com.skt.aladdin.ui.serviceutil

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.htmlToString

fun LoginAwareView.bindServiceTypeCode(serviceTypeCode: String) {
    setServiceTypeCode(serviceTypeCode, false)
}

fun LinearLayout.serviceCautionText(caution : String?) {

    // A null caution leaves the layout as it is. Otherwise old rows are removed before rebuilding,
    // so repeated calls do not pile up rows.
    caution?.let {
        if(this.childCount > 0) this.removeAllViews()

        // Each <li> entry becomes a row with a bullet dot followed by its text
        Regex("<li .*?>(.*?)</li>").findAll(caution).forEach {
            // The pattern needs a space after li, so a bare <li> is not matched, and . does not
            // cross line breaks. "<li a>X</li><li b>Y</li>" gives two rows with texts X and Y, and
            // no match leaves the layout empty.
            val content = it.groupValues[1]

            this@serviceCautionText.addView(LinearLayout(this@serviceCautionText.context).apply {
                orientation = LinearLayout.HORIZONTAL
                // Each row gets 4dp of top padding. The dot is 3dp square with a 6dp top margin
                // and a 4dp right margin.
                setPadding(0, dpToPx(4.toFloat()).toInt(), 0 , 0)

                addView(ImageView(this@apply.context).apply {
                    setImageResource(R.drawable.audiobook_caution_oval)
                    layoutParams = ViewGroup.MarginLayoutParams(dpToPx(3.toFloat()).toInt(), dpToPx(3.toFloat()).toInt()).apply {
                        setMargins(0, dpToPx(6.toFloat()).toInt() , dpToPx(4.toFloat()).toInt(), 0)
                        gravity = Gravity.TOP
                    }
                })

                addView(
                    TextView(this@apply.context).apply {
                        setTextColor(ContextCompat.getColor(this@apply.context, R.color.commonTextGrey))
                        textSize = 12.toFloat()
                        text = content.htmlToString()
                        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.TOP }
                    }
                )

            })
        }
    }
}
