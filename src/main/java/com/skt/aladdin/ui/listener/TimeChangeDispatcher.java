/*
 * Forwards TimePicker time changes to a callback, prefixing the position fixed at construction so
 * one receiver can tell several dispatchers apart.
 */
package com.skt.aladdin.ui.listener;

import android.widget.TimePicker;

/** Dispatch a TimePicker time change back to an object. */
public final class TimeChangeDispatcher implements TimePicker.OnTimeChangedListener {
    public interface TimeChangeCallback {
        void onItemTimeChanged(int position, TimePicker view, int hourOfDay, int minute);
    }

    final TimeChangeCallback callback;
    /**
     * Final and set only by the constructor, so every forwarded event carries the same value.
     */
    final int position;

    public TimeChangeDispatcher(TimeChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        callback.onItemTimeChanged(position, view, hourOfDay, minute);
    }
}
