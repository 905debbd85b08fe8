/*
 * Implements the pager screen binding, where the add button's enabled state follows the view
 * model's nextEnabled LiveData, observed in slot 0. A LiveData change or setViewModel sets a dirty
 * bit and leads to executeBindings. That pass re-registers the observer, unboxes the value and
 * enables or disables the button. The constructor's invalidateAll runs the first full pass, which
 * also attaches a ViewClickDispatcher. Taps then reach onItemClick, which calls onNextClicked on
 * whatever model is set at that moment.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;
import com.skt.nugumobilebase.widget.BaseViewPager;

/**
 * Binds the pager screen's add button. Dirty bits are 1 nextEnabled LiveData, 2 view model and 4
 * full rebind.
 */
public class SmarthomeGroupSettingActivityBindingImpl extends SmarthomeGroupSettingActivityBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * No included layouts; the id map adds only the pager.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings is true before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener enableClickListener;

    static {
        // The pager has an id but no binding expressions, so it is registered here to land at
        // index 2 of the bindings array.
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public SmarthomeGroupSettingActivityBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // 3 views are mapped: root, add button and pager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean onChangeEnabled(final LiveData<Boolean> data, final int fieldId) {
        // Only field id 0 marks the enabled flag dirty.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the only observed LiveData.
        switch(localFieldId) {
            case 0 :
                return this.onChangeEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Set value to the data binding field using the name alias.
     * @return true if the value was set and there is not need to check the other bindings.
     * <p>False otherwise.</p>
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Only variable 5, the view model, is accepted.
        if (5 == variableId) {
            this.setViewModel((SmartHomeGroupEditViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SmartHomeGroupEditViewModel viewModel) {
        // Stores the model before setting the bit, so the scheduled pass reads the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            // 1L << 1L is 0x2, the view-model bit.
            this.mDirtyFlags |= 1L << 1L;
        }
        // Id 5 matches the variable id accepted in setVariable.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 1L << 2L is 0x4, the full-rebind bit. Assigning it drops any pending bits, and
            // because 0x4 is inside the 0x7 mask, the enabled state is recomputed as well.
            this.mDirtyFlags = 1L << 2L;
        }
        this.requestRebind();
    }

    /**
     * Only one dispatcher, with id 1, exists, so btnNumber is never examined; every tap calls
     * onNextClicked when a model is set.
     */
    @Override 
    public final void onItemClick(final int btnNumber, final View view) {
        // localize variables for thread safety
        final SmartHomeGroupEditViewModel pv_viewModel = this.viewModel;
        final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

        if (pv_viewModelJavaLangObjectNull) {
            pv_viewModel.onNextClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clears the flags under the lock, so a bit set during the pass stays pending for the
            // next one.
            this.mDirtyFlags = 0L;
        }
        final SmartHomeGroupEditViewModel pv_viewModel = this.viewModel;
        boolean pv_viewModelGetNextEnabledJavaLangBooleanSafeUnboxd = false;
        // 0x7 means any bit, since the button state depends on every input.
        long enabledDirty = dirtyFlags & 0x7L;

        if (enabledDirty != 0L) {
            LiveData<Boolean> pv_viewModelGetNextEnabled;
            if (pv_viewModel != null) {
                // read viewModel.nextEnabled
                pv_viewModelGetNextEnabled = pv_viewModel.getNextEnabled();
            } else {
                pv_viewModelGetNextEnabled = null;
            }
            // Re-registering keeps slot 0 observing the current nextEnabled, or nothing when the
            // view model is null.
            this.updateLiveDataRegistration(0, pv_viewModelGetNextEnabled);
            // A null view model, a null LiveData or an unset value all leave the button disabled.
            pv_viewModelGetNextEnabledJavaLangBooleanSafeUnboxd = ViewDataBinding.safeUnbox(
                    pv_viewModelGetNextEnabled != null ? pv_viewModelGetNextEnabled.getValue() : null);
        }
        if (enabledDirty != 0L) {
            // For example, a nextEnabled change sets 0x1. The button state updates here, but the
            // listener is not reattached, because 0x1 & 0x4 is 0.
            this.addButton.setEnabled(pv_viewModelGetNextEnabledJavaLangBooleanSafeUnboxd);
        }
        // The listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.addButton.setOnClickListener(this.enableClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set.
            return this.mDirtyFlags != 0L;
        }
    }

    private SmarthomeGroupSettingActivityBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // 1 is the number of observed LiveData slots.
        super(
            bindingComponent,
            root,
            1,
            (Button) bindings[1],
            (BaseViewPager) bindings[2]
        );
        // Clears the tags that mapBindings used to find these views.
        this.addButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view.
        this.setRootTag(root);

        // Set listeners.
        this.enableClickListener = new ViewClickDispatcher(this, 1);
        // Runs last, after the listener exists, so the first pass can attach it and read
        // nextEnabled.
        this.invalidateAll();
    }
}
