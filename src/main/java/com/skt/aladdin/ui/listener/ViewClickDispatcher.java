/*
 * Forwards clicks to a callback together with the position fixed at construction, so one receiver
 * can tell which dispatcher's view was clicked.
 */
package com.skt.aladdin.ui.listener;

import android.view.View;

/** Dispatch a click back to an object. */
public final class ViewClickDispatcher implements View.OnClickListener {
    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    final ClickCallback callback;
    final int position;

    public ViewClickDispatcher(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // The position goes first, ahead of the clicked view.
        callback.onItemClick(position, view);
    }
}
