/*
 * Shows one string in a TextView inside a FrameLayout. setText, called directly or through
 * setVariable with CallCodes.CODE_THREE, stores mText, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock and writes the
 * text when either is set. Nothing is observed, so these setters are the only path to an update.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;

/**
 * Binds a single string into textView.
 */
public class HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl extends HolderVoiceConferenceSectionSubheaderCompanyContactBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout rootLayout;

    /**
     * Dirty bits are 0x1 for text set and 0x2 for full rebind. Every bit stays set until the
     * constructor runs invalidateAll.
     */
    private long dirtyFlags = -1L;
    public HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills two slots: 0 is the root FrameLayout and 1 is the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CallCodes.CODE_THREE == variableId) {
            // A null value is accepted; anything other than a String throws ClassCastException.
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x2 alone is enough for executeBindings' 0x3
            // test.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setText(java.lang.String Text) {
        // The field is written before the bit is set, so the scheduled pass reads the new text.
        mText = Text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // This local shadows the field, which is reached as this.dirtyFlags inside the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        java.lang.String text = mText;
        // 0x3 means the text is written on a new value or on a full rebind. A null string is
        // passed on as is.
        if ((dirtyFlags & 0x3L ) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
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

    // full constructor (fwd)
    private HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed.
        super (bindingComponent, root, 0
            , (TextView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Runs last, after both views are stored; its 0x2 bit makes the first pass write the text.
        invalidateAll();
    }

    /**
     * No LiveData is registered here, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

            return false;
    }
}
