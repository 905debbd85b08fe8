/*
 * Concrete binding for the recent voice conference layout. The public constructor maps the
 * inflated views into a two-slot array. The private constructor takes the root layout and the list
 * from that array and ends with invalidateAll, which schedules the usual rebind cycle. No LiveData
 * is observed and setViewModel stores nothing, so each pass only consumes the dirty bits, and only
 * invalidateAll makes new work.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.ui.voiceconference.history.RecentVoiceConferenceViewModel;

/**
 * Binds the history screen. Only the list view is mapped, and no view model value is ever written
 * to a view.
 */
public class ActivityRecentVoiceConferenceDetailBindingImpl extends ActivityRecentVoiceConferenceDetailBinding {

    @NonNull
    private final ConstraintLayout mRootLayout;

    public ActivityRecentVoiceConferenceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at 0 and the history list at 1, matching sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Returns true only for the viewModel variable id. For example, a call with any other id
     * returns false, so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (CallCodes.viewModel == variableId) {
            setViewModel((RecentVoiceConferenceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The value is neither stored nor marked dirty. setVariable still returns true for it but
     * causes no rebind.
     */
    @Override
    public void setViewModel(@Nullable RecentVoiceConferenceViewModel viewModel) {
        // nothing in this layout is bound from the view model
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class ever sets.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Starts at -1, all bits set, and the constructor replaces it at once with 2 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no views to update, so clearing the bits is the whole pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list lands in slot 1, the index the private constructor casts to RecyclerView.
        sViewsWithIds.put(ViewIds.historyList, 1);
    }
    private ActivityRecentVoiceConferenceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // The tags used to find views during mapping are cleared here. setRootTag then ties the
        // root view to this binding.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Always false, because nothing was registered, so no observed field can change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
