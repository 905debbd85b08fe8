/*
 * Implements the ticket row binding with no observed data. The setters only record the ticket and
 * the view model, and the only visible effect of binding is one click listener attached to the
 * root layout. A click reads both fields at that moment and hands the ticket to the view model.
 * Neither variable is drawn in any view, so changing one needs no redraw; only the next click sees
 * the new value.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel;
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceCategory;

/**
 * A click on the row asks the voice view model to post the bound ticket as the default voice code.
 */
public class LayoutSettingVoiceGoTicketBindingImpl extends LayoutSettingVoiceGoTicketBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root ConstraintLayout from slot 0. It is the only view that receives a listener.
     */
    private final ConstraintLayout rootLayout;
    /**
     * A single dispatcher with id 1. onItemClick ignores the id, so every click it forwards does
     * the same thing.
     */
    private final View.OnClickListener callback;
    // bit 0: voice item, bit 1: ticket, bit 2: full refresh
    private long mDirtyFlags = -1L;

    public LayoutSettingVoiceGoTicketBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: root 0, text 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = null;
        // text has an id but no expressions. Listing it here gives it slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
    }

    private LayoutSettingVoiceGoTicketBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Zero local fields. Neither variable is observed, so only the setters mark the binding
        // dirty.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate the root layout.
        rootLayout.setTag(null);
        setRootTag(root);
        callback = new ViewClickDispatcher(this, 1);
        // Runs after callback is assigned, so the first pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is a full refresh, and it is the only bit executeBindings acts on.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bits 0 and 1 count here too, so a setter makes this true even though the following
            // pass changes no view.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 5 is the voice view model and id 3 is the ticket. Any other id returns false.
        if (5 == variableId) {
            setVoiceItem((VoiceSettingViewModel) value);
        } else if (3 == variableId) {
            setTicket((NuguVoiceCategory) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTicket(NuguVoiceCategory ticket) {
        this.mTicket = ticket;
        synchronized (this) {
            // Bits 0 and 1 change no view here. Both variables are read at click time instead.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setVoiceItem(VoiceSettingViewModel voiceItem) {
        this.mVoiceItem = voiceItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, because this binding registers no LiveData or
        // observable.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: after setTicket alone the flags are 2, and 2 & 4 is 0, so the pass does
        // nothing.
        boolean dirtyFlags2 = ((dirtyFlags & 4L) != 0);
        // The callback never changes, so it is attached only on a full refresh.
        if (dirtyFlags2) {
            rootLayout.setOnClickListener(callback);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        VoiceSettingViewModel voiceSettingViewModel = mVoiceItem;
        // The ticket is passed on as read, null or not. Only a missing view model makes the click
        // do nothing.
        NuguVoiceCategory voiceCategory = mTicket;
        boolean viewModelNotNull = voiceSettingViewModel != null;
        if (viewModelNotNull) {
            // Runs on the main thread's click path with the fields as they stand at that moment.
            voiceSettingViewModel.postDefaultVoiceCode(voiceCategory);
        }
    }
}
