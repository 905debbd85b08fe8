/*
 * The constructor maps the root layout and one text view, then invalidateAll sets bit 0x1 and
 * requests a pass. executeBindings only zeroes the flags. After that, hasPendingBindings reports
 * false until invalidateAll runs again.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ViewIds;

/**
 * Binding for a fixed layout with no variables or observed fields, so a bind pass only clears the
 * flags.
 */
public class HolderCallLogEmptyBindingImpl extends HolderCallLogEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled once in the static block and shared by every instance.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The text view is mapped by id into slot 1; slot 0 is the root layout.
        viewIdMap.put(ViewIds.layoutText, 1);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public HolderCallLogEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 view slots: the root and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    @Override
    @UiThread
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            dirtyFlags = 0x1L;
        }
        // The flag value only matters to hasPendingBindings, because executeBindings clears it
        // without reading it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags start with every bit set, so this reports pending work until the first
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0 local fields are registered, so no change can arrive here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as accepted, and no value is kept.
        return true;
    }

    /**
     * Writes no view: nothing here sets the text view, so it keeps what the layout gives it.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The cast expects a LinearLayout in slot 0. A layout with another root type fails with
     * ClassCastException.
     */
    private HolderCallLogEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields: nothing here is observed.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once the views and root tag are in place, so the first scheduled pass runs
        // on a complete binding.
        invalidateAll();
    }

}
