/*
 * Forwards NumberPicker value changes to a callback, prefixing the position fixed at construction
 * so one receiver can tell several dispatchers apart.
 */
package com.skt.aladdin.ui.listener;

import android.widget.NumberPicker;

/** Dispatch a NumberPicker value change back to an object. */
public final class ValueChangeDispatcher implements NumberPicker.OnValueChangeListener {
    public interface ValueChangeCallback {
        void onValueChanged(int position, NumberPicker view, int oldValue, int newValue);
    }

    final ValueChangeCallback callback;
    final int position;

    public ValueChangeDispatcher(ValueChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onValueChange(NumberPicker view, int oldValue, int newValue) {
        // Old and new values are passed through unchanged and unfiltered, in the picker's own
        // argument order.
        callback.onValueChanged(position, view, oldValue, newValue);
    }
}
