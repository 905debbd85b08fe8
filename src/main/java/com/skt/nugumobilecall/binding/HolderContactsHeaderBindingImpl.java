/*
 * Binds one String into nameText. setName stores it in text, marks bit 0x1 and requests a rebind,
 * while invalidateAll marks 0x2. executeBindings copies and clears the flags under the lock and
 * writes text to nameText when either bit is set. The all-ones starting value of the flag is
 * replaced by 0x2 during construction, because the field initializer runs before the constructor
 * body calls invalidateAll.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Shows a String in nameText inside a LinearLayout. The value is set under BR.item and stored in
 * text.
 */
public class HolderContactsHeaderBindingImpl extends com.skt.nugumobilecall.binding.HolderContactsHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView nameText;

    public HolderContactsHeaderBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root) {
        // Maps 2 views: root layout and nameText. There are no observed slots because a plain
        // String cannot notify changes.
        this(vcInstance, root, ViewDataBinding.mapBindings(vcInstance, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderContactsHeaderBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root, Object[] bindings) {
        super(vcInstance, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root has its tag cleared but gets no bound value.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.skt.nugumobilecall.BR.item == variableId) {
            // A value that is not a String throws ClassCastException. Null is accepted and clears
            // the text.
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        // Returns false for any id other than BR.item and leaves text unchanged.
        return variableSet;
    }

            public void invalidateAll() {
                synchronized(this) {
                        // 0x2 is the full-rebind flag. The 0x3 mask in executeBindings covers both
                        // it and setName's 0x1.
                        mDirtyFlags = 0x2L;
                }
                requestRebind();
            }

            @Override
            public boolean hasPendingBindings() {
            synchronized(this) {
                    // Stays true from construction until the first pass, and after each setName
                    // until the next pass.
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
                return false;
            }

            public void setName(java.lang.String Name) {
            // Example: setName("Friends") stores the string and sets 0x1, and the next pass writes
            // "Friends" to nameText.
            this.text = Name;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Observers hear of the change before the rebind is scheduled. The view itself updates
            // only when executeBindings runs.
            notifyPropertyChanged(com.skt.nugumobilecall.BR.item);
            super.requestRebind();
            }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing under the lock means a setName that runs during this pass sets a fresh bit and
        // causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textItem = null;

            // read text
            textItem = text;
        // text is read on every pass, but the view is written only when flag 0 or 1 is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, textItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
