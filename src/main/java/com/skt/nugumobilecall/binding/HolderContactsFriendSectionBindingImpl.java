/*
 * Binds a section header. setItem stores the ContactSection and marks bit 0x1, invalidateAll marks
 * 0x2, and each one requests a rebind. executeBindings then copies and clears the flags under the
 * lock and, if either bit was set, writes the section's title character to textView as a
 * one-character string.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.contact.di.list.model.ContactSection;

/**
 * Binds a ContactSection's section title into a single TextView. Bits: 0x1 item, 0x2 full
 * invalidate. The 0x3 mask rebinds on either.
 */
public class HolderContactsFriendSectionBindingImpl extends HolderContactsFriendSectionBinding  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    public HolderContactsFriendSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: the frame root at index 0 and the title TextView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (CallCodes.CODE_THREE == variableId) {
            // A value that is not a ContactSection throws ClassCastException. Null is stored and
            // yields the '\0' title.
            setItem((ContactSection) variable);
        }
        else {
            // Ids other than CODE_THREE are refused with false and change nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2, which lies inside the 0x3 mask, so the title is always rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setItem(ContactSection Item) {
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of the change before the rebind is scheduled.
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock means a setItem that runs during this pass triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactSection contactSectionVm = viewModel;
        char emptySectionTitle = '\0';
        String sectionTitleText = null;
        // Example: getSectionTitle returning 'K' gives sectionTitleText "K", which is written
        // because 0x1 or 0x2 is set.
        long itemDirtyFlags = dirtyFlags & 0x3L;
        if (itemDirtyFlags != 0) {
            // With no item the title is built from '\0'. The TextView then gets a one-character
            // string rather than null.
            sectionTitleText = String.valueOf(contactSectionVm != null ? contactSectionVm.getSectionTitle() : emptySectionTitle);
        }
        if (itemDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.textView, sectionTitleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction or after any setItem, until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private HolderContactsFriendSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 LiveData slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The root frame only has its tag cleared and is bound to nothing.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
