/*
 * Binds a celeb voice row to a NuguVoiceItem and to the shared VoiceSettingViewModel. Setters and
 * the selectedVoice LiveData only set dirty bits and request a rebind. executeBindings then
 * snapshots the bits and reads the item's ticket texts, thumbnail and active flag together with
 * the currently selected voice. It writes only the views those bits cover. The radio button is
 * checked when the selected voice is the same object as this row's item. Two dispatchers forward
 * clicks on the radio button and on the description view to the view model, together with the
 * item.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel;
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceItem;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Dirty bits are 0x1 for the selectedVoice LiveData (local field 0), 0x2 for the voice item, 0x4
 * for the view model and 0x8 for the initial pass from markDirty.
 */
public class LayoutSettingVoiceItemCelebBindingImpl extends LayoutSettingVoiceItemCelebBinding implements ViewClickDispatcher.ClickCallback {
    /**
     * No included layouts and no extra id-only views, so mapBindings maps only the tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public LayoutSettingVoiceItemCelebBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 covers bindings indices 0 to 6, which the private constructor reads.
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
        );
    }

    /**
     * Starts at -1, so hasPendingBindings is true until the constructor's invalidateAll narrows it
     * to 0x8.
     */
    private long mDirtyFlags = -1;
    /**
     * The root layout from slot 0 has no expressions. Only its tag is cleared.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Id 2, attached to descriptionView on the initial pass.
     */
    private final View.OnClickListener mCallback2;
    /**
     * Id 1, attached to selectionButton on the initial pass.
     */
    private final View.OnClickListener mCallback1;

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Ids 3 and 5 are the same ids the two setters pass to f.
        if (3 == variableId) {
            setCelebItem((NuguVoiceItem)variableValue);
        } else if (5 == variableId) {
            setVoiceItem((VoiceSettingViewModel)variableValue);
        } else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCelebItem(NuguVoiceItem voiceItem) {
        this.mCelebItem = voiceItem;

        synchronized(this) {
            // ORed so that a pending view-model change (0x4) survives alongside the item change
            // until the next executeBindings.
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setVoiceItem(VoiceSettingViewModel voiceViewModel) {
        this.mVoiceItem = voiceViewModel;

        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x8 alone still passes every mask in executeBindings (0xf,
            // 0xa, 0x8), so every view is rebound.
            mDirtyFlags = 0x8L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs during binding sets fresh bits
            // for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String itemTicketAlert = null;
        LiveData<NuguVoiceItem> voiceViewModelSelectedVoice = null;
        boolean voiceGuideEnabled = false;
        boolean voiceViewModelSelectedVoiceItemBoolean1 = false;
        // The fields are copied once, so the whole pass uses one item and one model even if a
        // setter replaces them meanwhile.
        VoiceSettingViewModel voiceViewModel = this.mVoiceItem;
        String itemAnnotationComment = null;
        NuguVoiceItem voiceViewModelSelectedVoiceItem = null;
        boolean voiceViewModelSelectedVoiceItemBoolean = false;
        boolean itemInvisibility = false;
        NuguVoiceItem item = this.mCelebItem;
        boolean itemIconVisible = false;
        String itemIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xa means the item (0x2) or the initial pass (0x8) changed. Text, icon and
            // visibility depend only on the item.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.ticketComment
                    itemAnnotationComment = item.getTicketComment();
                    // read item.expireDate
                    itemTicketAlert = item.getExpireDate();
                    // read item.isTicketActive
                    voiceGuideEnabled = item.isTicketActive();
                    // read item.thumbnailUrl
                    itemIcon = item.getThumbnailUrl();
                }

                // With a null item, hasTicket stays false, so durationView shows and nameView
                // hides.
                itemInvisibility = !voiceGuideEnabled;
                // a missing icon url counts as not empty
                itemIconVisible = !(itemIcon != null ? itemIcon.isEmpty() : false);
            }

            // Read on any dirty bit, because the radio state needs both the current item and the
            // current selection.
            if (voiceViewModel != null) {
                // read viewModel.selectedVoice
                voiceViewModelSelectedVoice = voiceViewModel.getSelectedVoice();
            }
            // Passing null when there is no model drops any earlier registration, so the old
            // model's selection no longer triggers this row.
            updateLiveDataRegistration(0, voiceViewModelSelectedVoice);

            if (voiceViewModelSelectedVoice != null) {
                // read viewModel.selectedVoice.getValue()
                voiceViewModelSelectedVoiceItem = voiceViewModelSelectedVoice.getValue();
            }

            // read selected == item
            voiceViewModelSelectedVoiceItemBoolean = (item) == (voiceViewModelSelectedVoiceItem);
            // The match compares references, not equals(). An equal but distinct NuguVoiceItem
            // leaves the button unchecked, and a null item with a null selection counts as
            // selected.
            voiceViewModelSelectedVoiceItemBoolean1 = voiceViewModelSelectedVoiceItemBoolean;
        }

        // Example: a pass with only 0x1 (selection) or 0x4 (model) skips this block, so texts,
        // thumbnail and visibility keep their earlier values.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemAnnotationComment);
            // nameView and durationView both receive the ticket comment. visibleIf gets the active
            // flag for nameView and its negation for durationView.
            ViewKt.visibleIf(this.nameView, voiceGuideEnabled);
            // The thumbnail is loaded with fixed style and scale options. Only the url varies from
            // row to row.
            com.skt.nugumobilebase.ui2.GlideImageKtKt.setImageData(this.thumbnailView, itemIcon, true,
                com.skt.nugumobilebase.ui2.CommonImageStyle.COMMON_MEDIUM, null, false, com.skt.nugumobilebase.ui2.ImageScale.AUTOMATIC,
                null, false, null, false, false, null, null, null);
            // The flag is false only for an empty url. A null url leaves it true.
            ViewKt.visibleIf(this.thumbnailView, itemIconVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, itemAnnotationComment);
            ViewKt.visibleIf(this.durationView, itemInvisibility);
            // statusView receives the item's expire date, or null when there is no item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, itemTicketAlert);
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are set only on the initial pass. The handler reads mCelebItem and mVoiceItem
            // at click time, so later changes need no new listeners.
            this.descriptionView.setOnClickListener(this.mCallback2);
            this.selectionButton.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // Runs on any bit in 0xf, so a selectedVoice change re-evaluates the check even when
            // the item itself is unchanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectionButton, voiceViewModelSelectedVoiceItemBoolean1);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        NuguVoiceItem item = this.mCelebItem;
        VoiceSettingViewModel viewModel0 = this.mVoiceItem;
        boolean flag1 = false;
        // The item and the model are read at click time, so a click uses whatever was last set.
        flag1 = ((viewModel0) != null);
        // Source 1 is selectionButton and source 2 is descriptionView. With no view model the
        // click is dropped, and unknown ids do nothing.
        switch(sourceId)
        {
            case 1:
            {

                if (flag1) {
                    viewModel0.updateVoiceSelection(item);
                }
                break;
            }
            case 2:
            {

                if (flag1) {
                    viewModel0.selectVoiceId(item);
                }
                break;
            }
        }
    }

    private boolean onChangeItem(LiveData<NuguVoiceItem> selectedVoice, int fieldId) {
        // Only fieldId 0 marks selectedVoice dirty. Other ids return false and leave the flags
        // untouched.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 0x1L;
            // Returning true makes the base class schedule a rebind that carries the 0x1 bit.
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is selectedVoice, the only index passed to P in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeItem((LiveData<NuguVoiceItem>) object, fieldId);
            }
        }
        // Any other slot reports no change, so no rebind follows.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * bindings indices 1 to 6 become the six public views. Index 0 is the root layout, which only
     * this subclass keeps.
     */
    private LayoutSettingVoiceItemCelebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 covers the single observed field id 0.
        super(
            bindingComponent,
            root,
            1,
            (TextView) bindings[4],
            (TextView) bindings[6],
            (AppCompatRadioButton) bindings[1],
            (ImageView) bindings[2],
            (TextView) bindings[5],
            (TextView) bindings[3]
        );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.selectionButton.setTag(null);
        this.thumbnailView.setTag(null);
        this.durationView.setTag(null);
        this.statusView.setTag(null);

        setRootTag(root);
        // The dispatchers are created before markDirty, since the 0x8 pass installs them as
        // listeners.
        this.mCallback2 = new ViewClickDispatcher(this, 2);
        this.mCallback1 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }
}
