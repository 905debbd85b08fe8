/*
 * Pushes one string into a TextView through the data binding pass. setText stores the value and
 * sets dirty bit 0x1, invalidateAll sets 0x2, and each requests a rebind. executeBindings takes
 * the bits under the lock, clears them, and writes the current text when either bit is set. The
 * container view is kept only so its tag can be cleared.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one string to textView. There are no observed fields, so only setText or invalidateAll
 * schedule work.
 */
public class HolderContactsHeaderNoBottomPaddingBindingImpl extends HolderContactsHeaderNoBottomPaddingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout textContainer;
    @NonNull
    private final android.widget.TextView textView;
    // dirty bits: 0x1 text, 0x2 rebind all
    private long mDirtyFlags = -1L;
    /**
     * Maps two view slots from the root: the LinearLayout at index 0 and the TextView at index 1,
     * as the casts below read them.
     */
    public HolderContactsHeaderNoBottomPaddingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderContactsHeaderNoBottomPaddingBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Zero observed-field slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
              );
        this.textContainer = (android.widget.LinearLayout) bindings[0];
        this.textContainer.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first bind, so the text
        // view is set even if setText is never called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, because this layout has only the text variable.
        if (com.skt.nugumobilecall.CallCodes.CODE_THREE == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 already falls inside the 0x3 mask, so a pending 0x1
                // bit is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one synchronized block means a setText that lands
        // during the pass sets 0x1 again and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // 0x3 means text changed (0x1) or full rebind (0x2). A null text is passed to the adapter
        // as is.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setText("A") leaves the flags at 0x1, and 0x1 & 0x3 is 1, so the TextView
            // receives "A". With the flags at 0 the view is not touched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        // The bit is set before requestRebind so the scheduled pass finds it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.CODE_THREE);
        super.requestRebind();
    }
}
