/*
 * Binds a phone-number section row that has no variables and observes no data, so its only state
 * is whether the first bind pass has run. The constructor maps two view slots, keeps the root
 * FrameLayout and calls invalidateAll, which sets bit 0x1 and requests a rebind. Once
 * executeBindings clears that bit, hasPendingBindings reports false until invalidateAll runs
 * again.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A layout with no bound expressions. It only exposes its views, and a bind pass just clears the
 * flags.
 */
public class HolderPhoneNumberSectionBindingImpl extends HolderPhoneNumberSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // simpleText is looked up by id into slot 1, and slot 0 is the root frame, hence the count
        // of 2.
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.simpleText, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    // dirty bits: 0x1 rebind all
    private long mDirtyFlags = -1L;
    public HolderPhoneNumberSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-element array from the root, and the private constructor then
        // reads that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderPhoneNumberSectionBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Zero observed fields, so onFieldChange never receives a field id to handle.
        super(bindingComponent, root, 0
              , (android.widget.TextView) bindings[1]
              );
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        // Clears the tag after mapBindings has used it to find the frame.
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable id reports success while nothing is stored, so any setVariable call
            // is accepted and ignored.
            return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between construction or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all that is needed for hasPendingBindings to report false after
        // the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
