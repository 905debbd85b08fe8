/*
 * Data-binding helper that styles a call-log type label from a call-log item's resources.
 */
@file:JvmName("CallLogBinder")

package com.skt.nugumobilecall.ui.friend.detail

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import org.jetbrains.anko.textColor

/**
 * A null item leaves the view's text, color and icon unchanged.
 */
fun TextView.bindCallLogType(item: CallLogItem?) {
    item?.let {
        text = context.getString(it.typeRes)
        textColor = ContextCompat.getColor(context, it.colorRes)
        setDrawables(it.iconRes)
    }
}
