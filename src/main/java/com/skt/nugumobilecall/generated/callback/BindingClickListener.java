/*
 * Adapts View clicks to a single ClickCallback that receives the sourceId fixed at construction,
 * so one handler can serve many views and tell their clicks apart.
 */
package com.skt.nugumobilecall.generated.callback;

/** The click listener the bindings hand to their views: passes the click on with the binding's source id. */
public final class BindingClickListener implements android.view.View.OnClickListener {
    final ClickCallback listener;
    final int sourceId;

    public BindingClickListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // Passes the clicked view on unchanged, after the id.
        listener.handleClick(sourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void handleClick(int sourceId, android.view.View callbackArg_0);
    }
}
