/*
 * Routes the image-button clicks of the chip group to a ContactRemoveListener. Each click is
 * tagged with the sourceId given at construction, so one handler can serve several chip groups.
 */
package com.skt.nugumobilecall.generated.callback;

/** The chip group's remove-button listener the picker binding hands on, with the binding's source id. */
public final class ChipCommandListener implements com.skt.nugumobilecall.ui.voiceconference.picker.SelectedContactChipGroup.OnImageButtonClickListener {
    final ContactRemoveListener listener;
    final int sourceId;

    public ChipCommandListener(ContactRemoveListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onImageButtonClick(com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact callbackArg_0) {
        // The clicked chip's SelectedContact is handed over as is; this class removes nothing
        // itself.
        listener.handleContactRemoved(sourceId, callbackArg_0);
    }

    public interface ContactRemoveListener {
        void handleContactRemoved(int sourceId, com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact callbackArg_0);
    }
}
