/*
 * Binds one RadioButton so that it is checked exactly when the view model's color-selection
 * LiveData holds the same DetailItem instance as this row's color item. The setters, invalidateAll
 * and the LiveData observer each set a bit in dirtyFlags and request a rebind. executeBindings
 * then reads and clears those bits under the lock before applying them. Clicks go through a
 * ViewClickDispatcher to onItemClick, which asks the view model to change color to this row's
 * item.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.moodlight.settings.DetailItem;
import com.skt.aladdin.ui.device.model.MoodLightViewModel2;

public class RadioOptionBinding extends MoodLightBaseBinding implements ViewClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RadioButton radioButton;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Pending-work bits: 0x1 selection LiveData changed, 0x2 view model set, 0x4 color item set,
     * 0x8 full invalidation.
     */
    private long dirtyFlags = -1;
    public RadioOptionBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 1 maps just the root view into bindings[0], which is the radio button itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RadioOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                );
        this.radioButton = (RadioButton) bindings[0];
        this.radioButton.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onItemClick when the button is clicked.
        clickListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 5 is the view model and id 2 the color item; any other id is reported as not set.
        if (5 == variableId) {
            setViewModel((MoodLightViewModel2) value);
        }
        else if (2 == variableId) {
            setColorItem((DetailItem) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorItem(DetailItem colorItem) {
        this.colorItem = colorItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MoodLightViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set here, but it lies inside the 0xf mask, so the next pass both
            // recomputes the checked state and attaches the click listener.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the selection LiveData registered in executeBindings.
                return onChangeOptionData((LiveData<DetailItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionData(LiveData<DetailItem> OptionData, int fieldId) {
        // Only fieldId 0 counts as a value change and marks bit 0x1 for the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during binding sets
            // fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<DetailItem> optionDataViewModelGetColorSelectionJava = null;
        DetailItem colorItemJava_0 = null;
        DetailItem optionDataViewModelGetColorSelectionValue = null;
        boolean colorItemViewModelGetColorSelectionValueJavaBoolean = false;
        MoodLightViewModel2 viewModel = this.viewModel;
        DetailItem colorItem = this.colorItem;

        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getColorSelection()
                    optionDataViewModelGetColorSelectionJava = viewModel.getColorSelection();
                }
                // Slot 0 is re-registered on every pass, so a new view model's LiveData replaces
                // the old one; null clears the slot.
                updateLiveDataRegistration(0, optionDataViewModelGetColorSelectionJava);


                if (optionDataViewModelGetColorSelectionJava != null) {
                    // read viewModel.getColorSelection().getValue()
                    optionDataViewModelGetColorSelectionValue = optionDataViewModelGetColorSelectionJava.getValue();
                }
                // The comparison uses ==, so a distinct DetailItem with equal contents leaves the
                // button unchecked, while a null selection with a null item counts as a match.
                colorItemJava_0 = colorItem;


                // read viewModel.getColorSelection().getValue() == colorItem
                colorItemViewModelGetColorSelectionValueJavaBoolean = (optionDataViewModelGetColorSelectionValue) == (colorItemJava_0);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full invalidation, which happens from the
            // constructor.
            this.radioButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, colorItemViewModelGetColorSelectionValueJavaBoolean);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaNull = false;
        // viewModel
        MoodLightViewModel2 viewModel = this.viewModel;
        // colorItem
        DetailItem colorItem = this.colorItem;



        // Without a view model the click is ignored; a null colorItem is still passed through.
        viewModelJavaNull = (viewModel) != (null);
        if (viewModelJavaNull) {




            viewModel.changeColor(colorItem);
        }
    }
}
