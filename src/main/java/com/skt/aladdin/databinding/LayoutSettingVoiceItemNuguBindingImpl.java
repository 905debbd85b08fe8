/*
 * Implements the voice row binding with a dirty-bit scheme. The setters and the selected-voice
 * LiveData observer set bits, requestRebind schedules executeBindings, and that pass copies and
 * clears the bits under the lock before updating only the views whose inputs changed. The radio
 * button's checked state compares the row item with the view model's selected voice, and the
 * description shows the item name. Clicks go through two ViewClickDispatcher instances that call
 * onItemClick with ids 1 and 2, which forward the item to the view model.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel;
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceItem;

/**
 * Binds one voice option row. The radio button is checked when this item is the view model's
 * selected voice.
 */
public class LayoutSettingVoiceItemNuguBindingImpl extends LayoutSettingVoiceItemNuguBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Both are null because this layout has no included layouts and no views that are mapped by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 selected LiveData, 0x2 view model, 0x4 item, 0x8 full refresh.
     */
    private long mDirtyFlags = -1L;
    /**
     * Held only so its tag can be cleared in the constructor; nothing is bound on it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Both are created once in the constructor and attached only on a full rebind (bit 0x8).
     */
    private final android.view.View.OnClickListener radioClickListener;
    private final android.view.View.OnClickListener textClickListener;

    /**
     * mapBindings returns the views indexed by binding position, which the private constructor
     * then casts.
     */
    public LayoutSettingVoiceItemNuguBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped, at indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, a LiveData value change, marks the selected bit so the check state is
     * recomputed.
     */
    private boolean onSelectedChanged(LiveData<NuguVoiceItem> SelectedLiveData, int fieldId) {
        // Returning false tells the framework that this notification needs no rebind.
        if (fieldId != 0) {
            return false;
        }
        // Takes the same lock that executeBindings holds while it reads and clears the flags, so a
        // bit set here is never lost between the two.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot, registered in executeBindings for the selected-voice
        // LiveData; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((LiveData<NuguVoiceItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 5 is the view model and 3 is the item, matching the ids passed to
        // notifyPropertyChanged. For example, setVariable(7, x) sets nothing and returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setVoiceViewModel((VoiceSettingViewModel) value);
        } else if (3 == variableId) {
            setVoiceItem((NuguVoiceItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoiceItem(@Nullable NuguVoiceItem voiceItem) {
        // The field is stored before the bit is set, so the pass that requestRebind schedules
        // reads the new item.
        this.mItem = voiceItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setVoiceViewModel(@Nullable VoiceSettingViewModel viewModel) {
        // Bit 0x2 makes executeBindings call getSelectedVoice on the new model and move the slot 0
        // observer onto its LiveData.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Acts as a full invalidate. It replaces pending bits with 0x8, which every mask in
     * executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Both fields are read once into locals, so the null check and the call see the same view
     * model.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // viewModel
        VoiceSettingViewModel viewModel = mViewModel;
        // item
        NuguVoiceItem item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // position 1 calls updateVoiceSelection and 2 calls selectVoiceId. Without a view model
        // the click is dropped.
        switch(position) {
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    // The item is passed unchanged, even when it is null.
                    viewModel.updateVoiceSelection(item);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectVoiceId(item);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a bit set during this pass stays for the
        // next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once keeps the whole pass on one view model and one item.
        VoiceSettingViewModel viewModel = mViewModel;
        NuguVoiceItem item = mItem;
        LiveData<NuguVoiceItem> viewModelSelected = null;
        NuguVoiceItem viewModelSelected2 = null;
        boolean itemSelected = false;
        java.lang.String itemName = null;

        // Any change (0xf) re-reads the selected voice, because the check state depends on the
        // item, the view model and the LiveData.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Selected
                    viewModelSelected = viewModel.getSelectedVoice();
                }
                // Slot 0 routes later changes of the selected voice to onSelectedChanged. Null is
                // passed when there is no view model.
                updateLiveDataRegistration(0, viewModelSelected);

            // The match uses reference equality, so an equal but distinct NuguVoiceItem is not
            // checked. With no item and no selected value, both are null and the radio shows
            // checked.
            if (viewModelSelected != null) {
                // read viewModel.Selected.getValue()
                viewModelSelected2 = viewModelSelected.getValue();
            }

            // read item == viewModel.Selected.getValue()
            itemSelected = (item) == (viewModelSelected2);

                // The name is rebound only for an item change or a full refresh (0xc).
                if ((dirtyFlags & 0xcL) != 0) {
                    // A null item leaves itemName null, and the description is then set to null.
                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Ids are crossed with the field names. titleText dispatches 2 (selectVoiceId) and
            // radioButton dispatches 1 (updateVoiceSelection).
            this.titleText.setOnClickListener(radioClickListener);
            this.radioButton.setOnClickListener(textClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // For example, flags 0x1 from a selection change skip the name (0x1 & 0xc is 0) and
            // the listeners (0x1 & 0x8 is 0), but still reach this update of the check state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, itemSelected);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // For example, flags 0x2 alone (a replaced view model) give 0x2 & 0xc = 0, so the
            // description keeps its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, including the initial -1 before the constructor's
        // invalidateAll.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    private LayoutSettingVoiceItemNuguBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 1 observable local field, the selected voice. The cast indices must match the layout's
        // view order.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (AppCompatRadioButton) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.radioButton.setTag(null);
        this.descriptionText.setTag(null);
        // setRootTag stores this binding on the root view, so it can later be looked up from that
        // view.
        setRootTag(root);

        // Each dispatcher carries an id that onItemClick receives as its position.
        this.radioClickListener = new ViewClickDispatcher(this, 2);
        this.textClickListener = new ViewClickDispatcher(this, 1);
        // Without this call the row would show nothing until a variable is set.
        invalidateAll();
    }

}
