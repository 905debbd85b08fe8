/*
 * Binds the new-group row. setHandler stores the view model and marks a dirty bit. invalidateAll
 * requests a full rebind, and only that pass attaches the single click listener to the root
 * layout. A click goes through BindingClickListener back to handleClick, which calls
 * selectGroup(null) on the current view model. No text or image is bound. The menu icon is looked
 * up by view id only so that mapBindings can hand it to the base constructor.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel;

/**
 * Binds the home menu row. A click on the root layout reaches onClick here, which forwards it to
 * the current view model's menu handler.
 */
public class HolderVoiceConferenceNewGroupBindingImpl extends HolderVoiceConferenceNewGroupBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The menu icon is found by its view id instead of by tag, and it goes to index 1 of the
        // bindings array that the private constructor reads.
        sViewsWithIds.put(ViewIds.menuIcon, 1);
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * Built once in the constructor with id 1. handleClick ignores the id, since this row has only
     * one clickable view.
     */
    @Nullable
    private final View.OnClickListener mCallback;

    public HolderVoiceConferenceNewGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: the root layout at 0 and the menu icon at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only CallCodes.viewModel is accepted. Any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (CallCodes.viewModel == variableId) {
            setHandler((VoiceConferenceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind and replaces any pending bits. executeBindings attaches
            // the click listener only when this bit is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * All bits start set, and the constructor's invalidateAll then narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;

    public void setHandler(@Nullable VoiceConferenceViewModel handler) {
        this.mViewModel = handler;
        synchronized (this) {
            // Bit 0x1 records a view model change, but executeBindings reads no value for it.
            // onClick looks up the view model when the click happens.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CallCodes.viewModel);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read once into a local, so the null check and the call use the same
        // object.
        VoiceConferenceViewModel viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.selectGroup(null);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Pending bits are copied and cleared under the lock, so a change made during binding
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // the click listener is only attached on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The 0x1 bit left by setHandler also reports pending work, even though the pass it
            // triggers changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private HolderVoiceConferenceNewGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // bindings[1] is the menu icon found through sViewsWithIds, and bindings[0] is the tagged
        // root layout.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);

        setRootTag(root);
        // listeners
        mCallback = new BindingClickListener(this, 1);
        // This runs after mCallback is assigned, so the full rebind it requests attaches a
        // non-null listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a field change never causes a rebind.
        return false;
    }

}
