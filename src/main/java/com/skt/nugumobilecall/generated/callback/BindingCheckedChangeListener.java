/*
 * Adapts the checked-change callback of a compound button to a single shared handler. The handler
 * also receives the sourceId fixed at construction, so one CheckedChangeCallback can serve several
 * buttons and tell them apart.
 */
package com.skt.nugumobilecall.generated.callback;

/** The checked-change listener the bindings hand to their compound buttons, with the binding's source id. */
public final class BindingCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CheckedChangeCallback listener;
    final int sourceId;

    public BindingCheckedChangeListener(CheckedChangeCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Forwards the button and its new checked state unchanged, after the id.
        listener.handleCheckedChange(sourceId, callbackArg_0, callbackArg_1);
    }

    public interface CheckedChangeCallback {
        void handleCheckedChange(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
