/*
 * Adds Kotlin-lambda helpers and an elevation toggle to Android views. Each listener helper builds
 * one platform listener object that forwards every callback to an optional lambda. It registers
 * that listener on the receiver, replacing any set before, and returns it so the caller can keep a
 * reference.
 */
package com.skt.aladdin.util

import android.view.View
import android.widget.AdapterView
import android.widget.SeekBar
import android.widget.Spinner
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.pick
import androidx.core.view.ViewCompat

/**
 * The default elevation is read from the view's own context on each call, and the chosen value is
 * applied through ViewCompat.
 */
fun View.setElevationEnabled(enabled: Boolean, elevation: Float = context.getDimension(R.dimen.common_view_elevation)) {
    ViewCompat.setElevation(this, enabled.pick(elevation, 0f))
}

/**
 * Both lambdas are noinline because the anonymous listener captures and keeps them past the call;
 * a lambda left null makes that callback do nothing.
 */
inline fun Spinner.setOnItemSelectedListener(noinline onNothingSelected: ((AdapterView<*>?) -> Unit)?  = null, noinline onItemSelected: ((AdapterView<*>?, View?, Int, Long) -> Unit)? = null): AdapterView.OnItemSelectedListener {
    val listener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {
            onNothingSelected?.invoke(p0)
        }

        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
            onItemSelected?.invoke(p0, p1, p2, p3)
        }
    }
    setOnItemSelectedListener(listener)
    return listener
}

/**
 * Each of the three callbacks forwards its arguments unchanged, and any callback without a lambda
 * is ignored.
 */
inline fun SeekBar.setOnSeekBarChangeListener(noinline onProgressChanged: ((seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit)? = null,
                                              noinline onStartTrackingTouch: ((seekBar: SeekBar?) -> Unit)? = null,
                                              noinline onStopTrackingTouch: ((seekBar: SeekBar?) -> Unit)? = null): SeekBar.OnSeekBarChangeListener {
    val listener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            onProgressChanged?.invoke(p0, p1, p2)
        }

        override fun onStartTrackingTouch(p0: SeekBar?) {
            onStartTrackingTouch?.invoke(p0)
        }

        override fun onStopTrackingTouch(p0: SeekBar?) {
            onStopTrackingTouch?.invoke(p0)
        }
    }
    setOnSeekBarChangeListener(listener)
    return listener
}
