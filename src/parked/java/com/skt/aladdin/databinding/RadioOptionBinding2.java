/*
 * Binds one radio button to a mood-light option. Its text comes from the option, and it is checked
 * when the view model's current color selection is this very option object; a click asks the view
 * model to change color to the option. Setters and LiveData change notices OR bits into a shared
 * dirty mask and request a rebind. executeBindings then takes and clears that mask and updates
 * only the view properties whose bits are set. The constructor maps the root view, creates the
 * click callback, and invalidates everything so the first pass sets all properties.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.moodlight.settings.DetailItem;
import com.skt.aladdin.ui.device.model.MoodLightViewModel2;

public class RadioOptionBinding2 extends RadioOptionBaseBinding implements ViewClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 means the color-selection LiveData changed, 0x2 the model was set, 0x4 the option
     * was set, and 0x8 a full invalidation. Starting at -1 marks everything pending before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback;

    public RadioOptionBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private boolean onChangeViewModelData(LiveData<DetailItem> ModelData, int fieldId) {
        // Only field id 0 marks the color-selection bit; any other id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the color-selection LiveData registered in executeBindings; the
        // constructor declares one local field in all.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((LiveData<DetailItem>) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 2 are the same ids that setModel and setOption pass to notifyPropertyChanged;
        // any other id returns false and sets nothing.
        if (5 == variableId) {
            setModel((MoodLightViewModel2) variable);
        }
        else if (2 == variableId) {
            setOption((DetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOption(DetailItem Option) {
        this.option = Option;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setModel(MoodLightViewModel2 Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only 0x8 set. Because 0x8 falls inside
                // every mask executeBindings tests, all three view updates still run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
            MoodLightViewModel2 viewModel = this.model;
            DetailItem option = this.option;
        // With no model the click is dropped. A null option is passed on unchanged.
        boolean hasModel = viewModel != null;
        if (hasModel) {
            viewModel.changeColor(option);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and another rebind, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean booleanTrue = false;
        MoodLightViewModel2 model = this.model;
        DetailItem option = this.option;
        LiveData<DetailItem> modelColorSelection = null;
        String optionTextText = null;
        DetailItem modelColorSelection1 = null;
        if ((dirtyFlags & 0xfL) != 0) {
            if (model != null) {
                    // read model.getColorSelection()
                    modelColorSelection = model.getColorSelection();
            }
            // This runs even when modelColorSelection is null. When the model is gone, slot 0 then
            // stops observing the old LiveData.
            updateLiveDataRegistration(0, modelColorSelection);

                    // read model.getColorSelection().getValue()
                    modelColorSelection1 = modelColorSelection != null ? modelColorSelection.getValue() : null;

                // This is an identity test, not equals: an equal but distinct DetailItem leaves
                // the button unchecked. When both the selection and the option are null, the
                // button is checked.
                if (modelColorSelection1 == option) {
                        booleanTrue = true;
                }
            // Text is re-read only for an option change (0x4) or an invalidation (0x8). A
            // color-selection change (0x1) alone keeps the current text.
            if ((dirtyFlags & 0xcL) != 0) {
                if (option != null) {
                        // read option.getText()
                        optionTextText = option.getText();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.radioButton, optionTextText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is installed only on invalidation, normally once after construction.
            this.radioButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, booleanTrue);
        }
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

    private RadioOptionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            ,(RadioButton) bindings[0]
            );
        this.radioButton.setTag(null);

        setRootTag(root);
        // This is created before invalidateAll, so the 0x8 pass has a listener to install.
        mCallback = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

}
